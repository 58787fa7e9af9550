package com.rental.theme.utils;

import android.text.TextUtils;

/**
 * Null checks used before reading server data.
 */
public class JudgeNullUtil {

    public static boolean isObjectNotNull(Object object) {
        return object != null;
    }

    /**
     * False for null and for "".
     */
    public static boolean isStringNotNull(String string) {
        return !TextUtils.isEmpty(string);
    }
}
