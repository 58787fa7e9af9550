package com.brarolix.chargeorder.util;

import android.content.Context;

public final class ScreenUtil {
    private static final Double SCALE_COEFFICIENT = 0.5;

    private ScreenUtil() {
        // Throwing also blocks instantiation through reflection.
        throw new IllegalAccessError("Utility class");
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     * @param context 上下文
     * @param dipValue dp值
     * @return 整型值
     */
    public static int dip2px(Context context, float dipValue){
        double scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28. Negative values round toward
        // zero.
        return (int) (dipValue * scale + SCALE_COEFFICIENT);
    }
}
