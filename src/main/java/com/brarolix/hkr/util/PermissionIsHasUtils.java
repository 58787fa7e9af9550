/*
 * Reports whether camera or fine-location permission is available, except that the first call of
 * each method returns true without any check. Each method keeps its own stored flag through
 * SharePreferencesUtil ("camera_frist" or "location_frist"). The flag defaults to true and is set
 * to false on that first call. From the second call on, the result follows
 * ActivityCompat.checkSelfPermission.
 */
package com.brarolix.hkr.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.soltevio.framework.utils.SharePreferencesUtil;

public class PermissionIsHasUtils {



    public boolean getPremiss(Activity activity){
        //首次调用视为有权限，之后检查相机权限
        boolean isFrist = (boolean) SharePreferencesUtil.get(activity, "camera_frist", true);
        // The flag is written as false before returning, so this branch runs only once until the
        // stored value is cleared. The cast assumes the stored value is a Boolean.
        if (isFrist) {
            SharePreferencesUtil.put(activity, "camera_frist", false);
            return true;
        } else {
            int permissionCheckCamera = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA);
            // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false.
            if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean getFINEPremiss(Activity activity){
        //首次调用视为有权限，之后检查精确定位权限
        boolean isFrist = (boolean) SharePreferencesUtil.get(activity, "location_frist", true);
        // Uses the same one-time bypass as the camera check but with a separate key, so each
        // method's first call is tracked independently.
        if (isFrist) {
            SharePreferencesUtil.put(activity, "location_frist", false);
            return true;
        }else {
            int permissionCheckFINE = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheckFINE != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }

        }
    }
}
