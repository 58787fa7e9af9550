// Stand-in for the online customer-service SDK (not served here): only the members this app calls.
package com.m7.imkfsdk.utils;

import android.content.res.Resources;

public class DensityUtil {
    private DensityUtil() {
    }

    /** Converts dp to pixels with the screen density. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
