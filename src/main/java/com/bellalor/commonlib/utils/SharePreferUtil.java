/*
 * Static string and boolean accessors over one private preferences file. Each call looks the file
 * up again through sp(), so a context set later by Utils.init takes effect without any other
 * setup.
 */
package com.bellalor.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences, in the file named by ABConstants.SharedPreferencesFileName. Before
 * Utils.init nothing is stored and every read gives its default.
 */
public class SharePreferUtil {

    private static SharedPreferences sp() {
        Context context = Utils.getContext();
        // A null result here is what makes each getter return its default and each setter write
        // nothing.
        return context == null ? null : context.getSharedPreferences(ABConstants.SharedPreferencesFileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        if (sp != null) sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putBoolean(key, value).apply();
    }
}
