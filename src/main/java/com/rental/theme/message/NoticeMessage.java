package com.rental.theme.message;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toasts that enter and leave with a given window animation style.
 */
public class NoticeMessage {

    /**
     * duration is in milliseconds; up to 2000 gives a short toast, longer a long one. The
     * animation is set on the toast's window parameters when the platform exposes them; otherwise
     * the toast keeps the default animation.
     */
    public static Toast makeTextAnim(Context context, CharSequence text, int duration, int styleId) {
        Toast toast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) paramsField.get(tn);
            params.windowAnimations = styleId;
        } catch (Exception e) {
            // Platform without these fields: default animation.
        }
        return toast;
    }
}
