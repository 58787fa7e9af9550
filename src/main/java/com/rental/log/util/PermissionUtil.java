/*
 * Checks write access to external storage and asks for it when it is missing.
 */
package com.rental.log.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.rental.theme.setting.LogContext;

/**
 * 类功能：权限判断工具类
 */

public class PermissionUtil {

    public static boolean check(Context context) {
        // 在Android 6.0以后，WRITE_EXTERNAL_STORAGE需要动态申请
        boolean isGranted = true;
        // Below Android 6.0 the permission is granted at install time, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without a stored activity nothing is requested and false is returned.
                if (LogContext.availableActivity == null)
                    return false;
                // The request is asynchronous, with request code 101. This call returns false even
                // if the user then grants access, so callers must check again later.
                ActivityCompat.requestPermissions(LogContext.availableActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);//动态申请
                isGranted = false;
            }
        }
        return isGranted;
    }


}
