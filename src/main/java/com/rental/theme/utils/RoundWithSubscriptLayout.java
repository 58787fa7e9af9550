package com.rental.theme.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * A hint bubble: a dark rounded box with a small triangle (the subscript) on its bottom edge, or
 * on its top edge when setSubscriptDirectionWithTopEnable(true). The triangle sits measured from
 * the left or right edge (setHorizontalGravity): at an absolute offset when one is set, else at
 * 1/scale of the width.
 */
public class RoundWithSubscriptLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;
    private final float subscriptHeight;
    private final int basePaddingTop;
    private final int basePaddingBottom;
    private boolean subscriptOnTop;
    private int gravity = Gravity.LEFT;
    private int scale = 2;
    private float absoluteOffsetX = -1;

    public RoundWithSubscriptLayout(Context context) {
        this(context, null);
    }

    public RoundWithSubscriptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        subscriptHeight = 6 * density;
        paint.setColor(0xCC000000);
        setWillNotDraw(false);
        basePaddingTop = getPaddingTop();
        basePaddingBottom = getPaddingBottom();
        updatePadding();
    }

    public void setSubscriptDirectionWithTopEnable(boolean top) {
        subscriptOnTop = top;
        updatePadding();
        invalidate();
    }

    /**
     * Gravity.LEFT or Gravity.RIGHT: the edge the subscript's offset is measured from.
     */
    public void setHorizontalGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * The subscript sits at width / scale from the gravity edge (when no absolute offset is set).
     */
    public void setScale(int scale) {
        this.scale = scale <= 0 ? 2 : scale;
        invalidate();
    }

    /**
     * The subscript's distance in pixels from the gravity edge.
     */
    public void setAbsoluteOffsetX(float offsetX) {
        absoluteOffsetX = offsetX;
        invalidate();
    }

    private void updatePadding() {
        int extra = (int) subscriptHeight;
        setPadding(getPaddingLeft(), basePaddingTop + (subscriptOnTop ? extra : 0),
                getPaddingRight(), basePaddingBottom + (subscriptOnTop ? 0 : extra));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float top = subscriptOnTop ? subscriptHeight : 0;
        float bottom = subscriptOnTop ? h : h - subscriptHeight;
        rect.set(0, top, w, bottom);
        float offset = absoluteOffsetX >= 0 ? absoluteOffsetX : w / scale;
        float x = gravity == Gravity.RIGHT ? w - offset : offset;
        x = Math.max(radius + subscriptHeight, Math.min(w - radius - subscriptHeight, x));
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        if (subscriptOnTop) {
            path.moveTo(x - subscriptHeight, top);
            path.lineTo(x, 0);
            path.lineTo(x + subscriptHeight, top);
        } else {
            path.moveTo(x - subscriptHeight, bottom);
            path.lineTo(x, h);
            path.lineTo(x + subscriptHeight, bottom);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
