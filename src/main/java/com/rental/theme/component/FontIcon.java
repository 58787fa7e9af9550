/*
 * A TextView for icon-font glyphs. The first instance loads iconfont.ttf from the assets into a
 * static field shared by every instance; when loading fails, all instances keep the default
 * typeface.
 */
package com.rental.theme.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawing icon-font glyphs: uses the app's icon font (assets/iconfont.ttf) when the
 * app ships it, else the default font.
 */
public class FontIcon extends TextView {
    private static Typeface iconFont;
    /**
     * Set before the first load attempt, so a missing font is tried only once per process.
     */
    private static boolean loaded;

    public FontIcon(Context context) {
        super(context);
        init(context);
    }

    public FontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                // createFromAsset throws a RuntimeException when the asset cannot be read; it is
                // caught, leaving iconFont null.
                iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            } catch (RuntimeException e) {
                iconFont = null;
            }
        }
        if (iconFont != null) {
            setTypeface(iconFont);
        }
    }
}
