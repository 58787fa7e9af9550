/*
 * A FrameLayout that paints a white rounded card with a drop shadow behind its children. The
 * constructor insets the padding by the shadow size, and onDraw draws the card inside that inset.
 */
package com.rental.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout drawn as a white card with round corners (8 dp) and a soft shadow (6 dp) around
 * its children.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private final float shadow;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 8 * density;
        shadow = 6 * density;
        setWillNotDraw(false);
        // Software layering is needed because the paint's shadow layer on shapes is not drawn
        // under hardware acceleration on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        // The shadow blurs by the full shadow size and falls a third of it downward: at density 2
        // that is a 12 px blur with a 4 px drop.
        paint.setShadowLayer(shadow, 0, shadow / 3, 0x33000000);
        int pad = (int) shadow;
        // Extra padding equal to the shadow keeps children inside the card rather than over the
        // blur.
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the card by the shadow on every side leaves room for the blur within the
        // view's own bounds.
        rect.set(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
