/*
 * Writes error logs, substituting the text "null" for a null message.
 */
package com.zalvolio.sitechblelibrary.utils;

import android.util.Log;

public class XTLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
