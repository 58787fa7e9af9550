/*
 * Custom View that draws only an anti-aliased circle outline, two pixels wide, in a fixed colour
 * parsed from a hex string. Each constructor calls init to build the Paint; onSizeChanged stores
 * the height, and onDraw sizes and places the circle from that height alone, so in a view wider
 * than it is tall the circle sits at the left.
 */
package com.rental.chargeorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class JCycleView extends View {
    private static final int STROKE_WIDTH = 2;
    private Paint border;
    private int mHeight;

    public JCycleView(Context context) {
        super(context);
        init();
    }

    public JCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        border = new Paint();
        int colorBorder = Color.parseColor("#1FA67B");
        border.setColor(colorBorder);
        initPain(border);
    }

    private void initPain(Paint border){
        border.setStyle(Paint.Style.FILL_AND_STROKE);
        // This second setStyle replaces the first, so the paint draws the outline only.
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(STROKE_WIDTH);
        border.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer halving: height 100 gives centre (50,50) and radius 48, so the 2-pixel stroke
        // stays inside the view's bounds.
        canvas.drawCircle(mHeight/2,mHeight/2,mHeight/2 - STROKE_WIDTH,border);
         super.onDraw(canvas);
    }
}
