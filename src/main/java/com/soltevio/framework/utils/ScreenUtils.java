/*
 * Reads screen sizes and converts dp using the context's display metrics. widthPixels and
 * heightPixels just return getScreenWidth and getScreenHeight. getRealScreenHeight asks the window
 * manager's default display for its real metrics and falls back to getScreenHeight.
 */
package com.soltevio.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return displayMetrics(context).widthPixels;
    }

    /**
     * Height available to the app, without a navigation bar.
     */
    public static int getScreenHeight(Context context) {
        return displayMetrics(context).heightPixels;
    }

    public static int widthPixels(Context context) {
        return getScreenWidth(context);
    }

    public static int heightPixels(Context context) {
        return getScreenHeight(context);
    }

    /**
     * Full physical height of the display, navigation bar included.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Without a window service this returns the app's height, which may be smaller than
            // the real one.
            return getScreenHeight(context);
        }
        Display display = wm.getDefaultDisplay();
        // A fresh metrics object for getRealMetrics to fill, so the context's own metrics are left
        // unchanged.
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Rounds as DensityUtils.dp2px does: 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * displayMetrics(context).density + 0.5f);
    }
}
