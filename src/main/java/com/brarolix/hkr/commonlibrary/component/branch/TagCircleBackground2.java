/*
 * Draws a rounded rectangle in bgColor, with fixed 8-pixel corners and inset 2.5 pixels from each
 * edge, over a FrameLayout's white background and under its children.
 */
package com.brarolix.hkr.commonlibrary.component.branch;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TagCircleBackground2 extends FrameLayout {
    private Paint paint = new Paint();
    /**
     * Fill or border colour, white until setBgColor changes it.
     */
    private int bgColor = Color.parseColor("#FFFFFF");

    public TagCircleBackground2(Context context) {
        super(context);
        init();
    }

    public TagCircleBackground2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagCircleBackground2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        super.onDraw(canvas);

        drawBackground(canvas);
    }

    /**
     * TargetApi only tells lint which API level to assume for this method; it does not change what
     * runs.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawBackground(Canvas canvas) {

        paint.setColor(bgColor);
        paint.setAntiAlias(true);

        RectF oval = new RectF();
        oval.left = 0;
        oval.right = getWidth();
        oval.top = 0;
        oval.bottom = getHeight();

        // Stroke width matters only once setOnlyBorderColor is in effect; a 2-pixel stroke spreads
        // 1 pixel each side of the path, so the 2.5 inset keeps it inside the view.
        paint.setStrokeWidth(2F);
        // Example: a 100 by 40 view gets the rectangle from 2.5,2.5 to 97.5,37.5, whatever the
        // view's height.
        canvas.drawRoundRect(new RectF(2.5F, 2.5F, getWidth() - 2.5F, getHeight() - 2.5F), 8, 8, paint);

    }

    public void setBgColor(int color) {
        bgColor = color;
        // Forces a redraw so the new colour shows at once.
        invalidate();
    }

    public void setOnlyBorderColor() {
        // Outline mode stays in the shared paint for all later draws.
        paint.setStyle(Paint.Style.STROKE);
    }

}
