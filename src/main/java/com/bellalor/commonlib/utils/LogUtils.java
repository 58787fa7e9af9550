package com.bellalor.commonlib.utils;

import android.util.Log;

/**
 * SDK logging. The boolean of each call marks a debug-only message: those are printed only while
 * DEBUG is on, the others always.
 */
public class LogUtils {

    private static final String TAG = "ABSdk";

    public static boolean DEBUG = false;

    public static void e(String tag, String msg, boolean debugOnly) {
        if (!debugOnly || DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, boolean debugOnly) {
        e(TAG, msg, debugOnly);
    }

    public static void w(String tag, String msg, boolean debugOnly) {
        if (!debugOnly || DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String msg, boolean debugOnly) {
        w(TAG, msg, debugOnly);
    }

    public static void d(String tag, String msg, boolean debugOnly) {
        if (!debugOnly || DEBUG) Log.d(tag, String.valueOf(msg));
    }
}
