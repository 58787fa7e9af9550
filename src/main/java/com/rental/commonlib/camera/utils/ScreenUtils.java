/*
 * Reads the display metrics of the context's resources to give screen sizes in pixels and turn dp
 * values into pixels.
 */
package com.rental.commonlib.camera.utils;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adds 0.5 before truncating so positive results round to nearest: 3dp at density 1.5 gives
     * 4.5 + 0.5 = 5.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
