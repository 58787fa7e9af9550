/*
 * Draws a row of page dots centered in the view, with the dot at the current index replaced by a
 * rounded bar whose width grows from 0 to 36 pixels over 300 ms each time setIndex is called. The
 * animator's update listener writes step and invalidates, and onDraw reads step, so the bar width
 * follows the animation frame by frame. setCount does not invalidate, so a new count shows only on
 * the next redraw.
 */
package com.brarolix.hkr.commonlibrary.component.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 分页控件头部
 */

public class JPagerHeader extends View{

    /**
     * Dot radius in pixels; it also sets the bar's corner radius and the bar's full length, 24 + 2
     * * RADIUS = 36.
     */
    private final int RADIUS = 6;

    private final int SPACE = 6;

    //共有多少个点
    private int count = 0;

    //当前点的下标
    private int index = 0;

    //点的颜色
    private int pointColor = Color.parseColor("#D2D2D2");

    //选中点的颜色
    private int selectedColor= Color.parseColor("#25BB82");

    //点绘制时的步长，用做动画使用
    private int step = 0;

    //画笔
    private Paint paint = new Paint();

    private ValueAnimator valueAnimator;

    public JPagerHeader(Context context) {
        super(context);
        init();
    }

    public JPagerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JPagerHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        valueAnimator = ValueAnimator.ofInt(0,(24 + 2 * RADIUS));
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int)animation.getAnimatedValue();
                step = value;
                invalidate();
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制所有的点
        drawPoints(canvas);

    }

    private void drawPoints(Canvas canvas){

        //所有点的宽
        int allSize = (count + 2) * (2 * RADIUS) +  (count + 1) * SPACE;

        // The row is sized as count + 2 dot widths plus count + 1 gaps. Example: count 3 gives 5 *
        // 12 + 4 * 6 = 84, so on a 200-pixel-wide view leftStart is (200 - 84) / 2 = 58.
        int leftStart = (getWidth() - allSize)/2;

        for(int p = 0;p < this.count;p++){
            if(this.index == p){
                paint.setColor(selectedColor);

                RectF rectF = new RectF();
                rectF.left = leftStart;
                rectF.right = leftStart + step;
                // The bar is SPACE pixels tall and centered vertically, half the gap above and
                // half below the middle.
                rectF.top = (getHeight() - SPACE)/2;
                rectF.bottom = (getHeight() + SPACE)/2;

                canvas.drawRoundRect(rectF,RADIUS,RADIUS,paint);

                // Advances by the bar's final width rather than its current one, 12 + 6 + 36 = 54
                // pixels, so the following dots do not shift while the bar grows.
                leftStart = leftStart + 2 * RADIUS + SPACE + (24 + 2 * RADIUS);
            }else {
                paint.setColor(pointColor);
                // Circles are centered on leftStart, then leftStart moves one diameter plus one
                // gap, 18 pixels.
                canvas.drawCircle(leftStart,getHeight()/2,RADIUS,paint);
                leftStart = leftStart + 2 * RADIUS + SPACE;
            }
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        // Restarting the animator sends step back through 0, so the newly selected bar grows from
        // zero width; each animation frame invalidates, so no redraw call is needed here.
        this.index = index;
        //开始执行动画
        valueAnimator.start();
    }
}
