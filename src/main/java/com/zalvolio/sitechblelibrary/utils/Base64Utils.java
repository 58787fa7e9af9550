package com.zalvolio.sitechblelibrary.utils;

import android.util.Base64;

public class Base64Utils {

    /**
     * Decodes Base64 text; null for null input or text that is not Base64.
     */
    public static byte[] decodeString(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Base64.decode(str, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
