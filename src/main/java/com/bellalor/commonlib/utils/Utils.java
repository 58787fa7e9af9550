package com.bellalor.commonlib.utils;

import android.content.Context;

/**
 * Holds the application context that the static helpers of this library (preferences, toasts,
 * device info) read. Set it once through init before using them.
 */
public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
