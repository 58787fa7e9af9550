/*
 * Static helpers that read the display metrics from the given context's resources on every call;
 * the private constructor keeps the class from being instantiated.
 */
package com.rental.theme.component.wheelview;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size of the display the context belongs to.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int widthPixels(Context context) {
        return displayMetrics(context).widthPixels;
    }

    public static int heightPixels(Context context) {
        return displayMetrics(context).heightPixels;
    }
}
