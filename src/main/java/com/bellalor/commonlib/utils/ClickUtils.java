package com.bellalor.commonlib.utils;

public class ClickUtils {

    private static long lastClickTime;

    /**
     * True when the previous click came less than interval ms ago; each call counts as a click.
     */
    public static synchronized boolean isDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < interval;
        lastClickTime = now;
        return isDouble;
    }
}
