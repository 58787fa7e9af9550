/*
 * Screen-size helpers for layout: converting dp to pixels, deciding whether the device shows an
 * on-screen navigation bar, and measuring the height difference between the full display and the
 * app's usable area.
 */
package com.rental.currentorder.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class ScreenUtil {

    private static final Double SCALE_COEFFICIENT = 0.5;

    private ScreenUtil() {
        throw new IllegalAccessError("Utility class");
    }
    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) ((double) dpValue * scale + SCALE_COEFFICIENT);
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar boolean; if that resource is absent
        // the answer stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The system property overrides the resource: "1" forces false, "0" forces true, and
            // any other value, or a reflection failure caught below, leaves the resource answer.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    public static int getVirtualBarHeigh(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            DisplayMetrics dmH = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dmH);
            // getRealMetrics covers the whole display while getMetrics excludes system
            // decorations, so 2340 real and 2214 usable pixels give 126; if the reflective call
            // fails the method returns 0.
            vh = dm.heightPixels - dmH.heightPixels;
            return vh;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

}
