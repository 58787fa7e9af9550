/*
 * Throttles repeated taps with two independent timers, a 500 ms window and a 1000 ms window; each
 * method reports a tap as too fast when it comes inside its window since that method's last
 * accepted tap.
 */
package com.rental.currentorder.util;

public final class BtnUtil {

    private static final int SHORT_CLICK_TIME = 500;
    private static final int LONG_CLICK_TIME = 1000;
    private static long lastClickTime = 0L;
    private static long lastClickTimeOneSecond = 0L;

    private BtnUtil() {
        throw new IllegalAccessError("Utility class");
    }

    public static synchronized boolean isFastClick() {
        long l = System.currentTimeMillis();
        long timeD = l - lastClickTime;
        boolean flag;
        // Only accepted taps move the stored time, so taps at 0, 300 and 600 ms give false, true,
        // false.
        if (timeD < SHORT_CLICK_TIME) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = l;
        }
        return flag;
    }

    public static synchronized boolean isFastClickOneSecend() {
        long l = System.currentTimeMillis();
        long timeD = l - lastClickTimeOneSecond;
        boolean flag;
        if (timeD < LONG_CLICK_TIME) {
            flag = true;
        } else {
            flag = false;
            lastClickTimeOneSecond = l;
        }
        return flag;
    }
}
