/*
 * Debounces clicks with two independent process-wide timestamps, one for a 500 ms window and one
 * for a 1000 ms window. Both methods are synchronized on the class.
 */
package com.brarolix.hkr.branchmodule.utils;

/**
 * @file BtnUtil.java
 * @description 点击多次后无效
 */
public final class BtnUtil {

    private BtnUtil() {
        throw new IllegalAccessError("Utility class");
    }

    private static long lastClickTime;
    private static long lastClickTimeOneSecond;
    private final static int SHORT_CLICK_TIME = 500;
    private final static int LONG_CLICK_TIME = 1000;

    /**
     * 是否是快速点击,快速点击后无效 多次点击无效
     *
     * @return true 快速点击 false 非快速点击
     */
    public synchronized static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // A fast click does not move the timestamp. Clicks at 0, 300 and 600 ms therefore return
        // false, true, false, because 600 is measured from 0.
        if ((curClickTime - lastClickTime) < SHORT_CLICK_TIME) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
        }
        return flag;
    }

    public synchronized static boolean isFastClickOneSecend() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTimeOneSecond) < LONG_CLICK_TIME) {
            flag = true;
        } else {
            lastClickTimeOneSecond = curClickTime;
        }
        return flag;
    }
}
