/*
 * Debounces clicks using two independent static timestamps, one for a half-second window and one
 * for a one-second window.
 */
package com.welrimex.personalmodule.utils;

public final class BtnUtil {

    private BtnUtil(){

    }

    private static long lastClickTime;

    /**
     * Only accepted calls update the timestamp: calls at t, t+300 and t+600 ms return false, true,
     * false.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < HALF_SECOND) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static long lastClickTimeOneSecond;

    /**
     * Same logic with a 1000 ms window and its own timestamp.
     */
    public synchronized static boolean isFastClickOneSecend() {
        long time = System.currentTimeMillis();
        if (time - lastClickTimeOneSecond < ONE_SECOND) {
            return true;
        }
        lastClickTimeOneSecond = time;
        return false;
    }

    public static final long HALF_SECOND = 500L;
    public static final long ONE_SECOND = 1000L;

}
