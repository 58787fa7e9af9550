/*
 * Draws a pill-shaped fill in bgColor over a FrameLayout's white background, on every draw.
 * setBgColor and setOnlyBorderColor change the shared paint for later draws.
 */
package com.brarolix.hkr.commonlibrary.component.branch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 标签圆角背景
 */

public class TagCircleBackground extends FrameLayout {
    private Paint paint = new Paint();
    /**
     * Fill colour, white until setBgColor changes it.
     */
    private int bgColor = Color.parseColor("#FFFFFF");

    public TagCircleBackground(Context context) {
        super(context);
        init();
    }

    public TagCircleBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagCircleBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn after super.onDraw, so the shape sits over the rectangular background; children
        // are drawn after onDraw and so appear above it.
        super.onDraw(canvas);

        drawBackground(canvas);
    }

    private void drawBackground(Canvas canvas) {

        paint.setColor(bgColor);
        paint.setAntiAlias(true);

        RectF oval = new RectF();
        oval.left = 0;
        oval.right = getWidth();
        oval.top = 0;
        oval.bottom = getHeight();

        // The corner radius is half the height in whole pixels, which gives round ends: a height
        // of 40 gives radius 20, and 41 also gives 20.
        canvas.drawRoundRect(oval, getHeight() / 2, getHeight() / 2, paint);
    }

    public void setBgColor(int color) {
        bgColor = color;
        // Forces a redraw so the new colour shows at once.
        invalidate();
    }

    public void setOnlyBorderColor() {
        // Switches the shared paint to outline only; it takes effect on the next draw, leaving a
        // bgColor border and no fill.
        paint.setStyle(Paint.Style.STROKE);
    }


}
