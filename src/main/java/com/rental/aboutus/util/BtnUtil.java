package com.rental.aboutus.util;

/**
 * @desc : 按钮工具类，避免重复点击
 */

public final class BtnUtil {
    private static final int SHORT_CLICK_TIME = 500;
    private static final int LONG_CLICK_TIME = 1000; // One second
    /**
     * Shared by every caller, so one 500 ms window covers all buttons in the app.
     */
    private static long lastClickTime;
    private static long lastClickTimeOneSecond; // One second

    private BtnUtil() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Returns true if the previous accepted click was less than
     * SHORT_CLICK_TIME milliseconds ago.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only accepted clicks reset the window: clicks at 0, 300 and 600 ms return false, true,
        // false.
        if (time - lastClickTime < SHORT_CLICK_TIME) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }

    }

}
