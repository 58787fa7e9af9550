package com.bellalor.commonlib.utils;

public class StringUtils {

    /**
     * True for null, "" and a string of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
