package com.rental.theme.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TabStrip whose indicator is a short line (20 dp) centred under the selected tab.
 */
public class FlymeTabStripCustom extends TabStrip {

    public FlymeTabStripCustom(Context context) {
        this(context, null);
    }

    public FlymeTabStripCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] indicatorBounds(View tab) {
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        float half = dp(10);
        return new float[]{center - half, center + half};
    }
}
