/*
 * Asks for fine and coarse location together through RxPermissions and hands the outcome to the
 * caller's callback as a single boolean. The fragmentManager argument is not read.
 */
package com.rental.theme.utils;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * Asks for the location permission and tells the answer.
 */
public class PermissionUtil {

    public interface OnGrantPermissionCallBack {
        void granted(boolean isGranted);
    }

    public static void checkLocationPermission(FragmentActivity activity, FragmentManager fragmentManager, final OnGrantPermissionCallBack callBack) {
        // RxPermissions emits one Boolean for the whole request, and it is true only when both
        // permissions are granted.
        new RxPermissions(activity).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // A null callback is allowed; the request still runs, but nobody hears the
                        // result.
                        if (callBack != null) {
                            // A null result counts as denied.
                            callBack.granted(granted != null && granted);
                        }
                    }
                });
    }
}
