package com.rental.theme.utils;

import android.os.Build;

/**
 * Device facts for logs and behaviour records.
 */
public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
