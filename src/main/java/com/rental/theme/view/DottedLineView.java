/*
 * Draws one dashed line along the top edge or the left edge of the view: horizontal when the view
 * is wider than tall, vertical otherwise. The paint starts with a grey 3dp stroke and a 10-on,
 * 5-off dash pattern. setLineAttribute replaces the colour, width and pattern and redraws.
 * onSizeChanged records the size that onDraw uses as the line length.
 */
package com.rental.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DottedLineView extends View {

    private Path mPath;
    private Paint mPaint;
    private int defaultColor = 0xffDBDBDE;
    private int width;
    private int height;
    private PathEffect effects;
    private Context context;

    public DottedLineView(Context context) {
        super(context);
        initPanint(context);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPanint(context);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPanint(context);
    }


    private void initPanint(Context context) {
        this.context = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(defaultColor);
        // 单位dip
        mPaint.setStrokeWidth(dip2px(context,3f));
        mPath = new Path();
        // 第一个是实线长度，第二个是虚线长度
        effects = new DashPathEffect(new float[]{10, 5}, 0);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public void setLineAttribute(int color,float strokeWidth,float[] lineSize){
        // Zero or null means "not given" for each argument. A colour of 0 falls back to the
        // default grey, a width of 0 becomes 1dp, and a null pattern becomes 10-on, 5-off.
        if(color == 0) color = defaultColor;
        if(strokeWidth == 0) strokeWidth = 1;
        if(lineSize == null) lineSize = new float[]{10, 5};

        effects = new DashPathEffect(lineSize, 0);

        mPaint.setStrokeWidth(dip2px(context,strokeWidth));
        mPaint.setColor(color);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        mPath.moveTo(0, 0);
        // A square view, with width equal to height, gets a vertical line.
        if(width > height){
            // 横线
            mPath.lineTo(width, 0);
        }
        else {
            // 竖线
            mPath.lineTo(0, height);
        }
        mPaint.setPathEffect(effects);
        canvas.drawPath(mPath, mPaint);
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 3dp at density 2.75 gives
        // 8.25 + 0.5 = 8.75, so 8px.
        return (int) (dpValue * scale + 0.5f);
    }

}
