/*
 * An ImageView that draws its image clipped to a rounded rectangle and, when a border width is
 * set, strokes a rounded border on top. onDraw rebuilds the clip path from the current size on
 * every draw, so size changes need no extra handling.
 */
package com.rental.theme.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to a rectangle with round corners (8 dp), with an optional border drawn
 * along the edge.
 */
public class CircleRectangleImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Eight density-independent pixels in screen pixels, for example 24 px at density 3.
     */
    private final float radius;
    /**
     * Zero means no border is drawn.
     */
    private int borderWidth;

    public CircleRectangleImageView(Context context) {
        this(context, null);
    }

    public CircleRectangleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // Transparent by default, so setting only a width draws nothing visible until a colour is
        // set.
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving before clipping and restoring afterwards keeps the clip from cutting off the
        // border drawn below.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // view: a 4 px border is inset 2 px and covers pixels 0 to 4 from the edge.
            float half = borderWidth / 2f;
            rect.inset(half, half);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }
}
