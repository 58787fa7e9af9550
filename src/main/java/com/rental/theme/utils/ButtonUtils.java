package com.rental.theme.utils;

/**
 * Guards buttons against double taps.
 */
public class ButtonUtils {
    private static final long INTERVAL_MS = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /**
     * True when the same button was tapped again within a second (the tap is to be ignored).
     */
    public static synchronized boolean isFastDoubleClick(int buttonId) {
        long now = System.currentTimeMillis();
        boolean fast = buttonId == lastButtonId && now - lastClickTime < INTERVAL_MS;
        lastButtonId = buttonId;
        lastClickTime = now;
        return fast;
    }
}
