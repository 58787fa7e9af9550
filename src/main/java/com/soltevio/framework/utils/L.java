/*
 * Keeps two shared instances, one that logs and one that stays silent, and getInstance picks by
 * flag, so no instance is built per call. Each level has a form using the default tag "L" and one
 * with a given tag.
 */
package com.soltevio.framework.utils;

import android.util.Log;

/**
 * Debug logger: writes to the Android log only when created with debug on.
 */
public class L {

    private static final String TAG = "L";
    private static final L DEBUG = new L(true);
    private static final L SILENT = new L(false);

    private final boolean debug;

    private L(boolean debug) {
        this.debug = debug;
    }

    public static L getInstance(boolean debug) {
        return debug ? DEBUG : SILENT;
    }

    public void d(String msg) {
        d(TAG, msg);
    }

    public void d(String tag, String msg) {
        // String.valueOf makes a null message log as the text "null" instead of failing.
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public void i(String msg) {
        i(TAG, msg);
    }

    public void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public void w(String msg) {
        w(TAG, msg);
    }

    public void w(String tag, String msg) {
        if (debug) Log.w(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        e(TAG, msg);
    }

    public void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }
}
