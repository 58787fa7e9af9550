package com.zalvolio.sitechblelibrary.utils;

public class XTTextUtils {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
