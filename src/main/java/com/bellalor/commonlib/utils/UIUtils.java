package com.bellalor.commonlib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    /**
     * Screen width in dp, for example 1080 px at density 3.0 gives 360.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }
}
