/*
 * Converts dp to screen pixels.
 */
package com.rental.coupon.util;

import android.content.Context;

public final class ScreenUtil {
    private static final Double SCALE_COEFFICIENT = 0.5;

    private ScreenUtil() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param context
     * @return pxValue
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5,
        // cast to 28 px.
        return (int) ((double) dpValue * scale + SCALE_COEFFICIENT);
    }
}
