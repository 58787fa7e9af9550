/*
 * Draws a vertical bar split into 24 slots: a rounded gradient background, a solid block covering
 * a run of slots, and a centered text label. setTimeSegment finds the first run of 1s in a list of
 * slot flags; fresh then picks which way the block grows and animates its height from 0 to that
 * run's share of the view height, redrawing on every frame. Runs starting before slot 12 grow down
 * from their start, later runs up from their end.
 */
package com.brarolix.hkr.commonlibrary.component.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.rental.theme.utils.ScreenUtil;

import java.util.List;

/**
 * 时间段滑块视图
 */

public class ViewBlockOfTimeAxis extends View {

    //时间段开始的位置
    private int startTime = 0;

    //时间段结尾的位置
    private int endTime = 0;

    private Paint paint;

    //进度条的高度
    private float progressHeight;

    //出车：1，收车：-1
    private int direct = 1;

    //写字的文字
    private String text = "00-00";

    //背景颜色
    private int backColor;

    //进度条亮色的开始色
    private int progStartColor;

    //进度条亮色的结束色
    private int progEndColor;

    //文字颜色
    private  int textColor;

    public ViewBlockOfTimeAxis(Context context) {
        super(context);
        init();
    }

    public ViewBlockOfTimeAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewBlockOfTimeAxis(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        backColor = Color.parseColor("#CCCCCC");

        progStartColor = Color.parseColor("#74EBBF");

        progEndColor = Color.parseColor("#25BB82");

        textColor = Color.parseColor("#FFFFFF");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制偏底线条
        drawBackGround(canvas);

        //绘制进度
        drawProgress(canvas);

        //居中写文字
        drawWriteText(canvas);

    }

    private void drawBackGround(Canvas canvas){
        // A new Paint is made for each drawing pass, so no shader or color carries over between
        // the three passes.
        paint = new Paint();

        //画渐变
        Shader mShader = new LinearGradient(0, 0, 0, getHeight(),
                new int[] { progStartColor,progEndColor }, null, Shader.TileMode.CLAMP);
        paint.setShader(mShader);

        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = getWidth();
        rectF.bottom = getHeight();

        // The 8-pixel corner radius matches the radii the block uses, so a block filling the view
        // lines up with the background.
        canvas.drawRoundRect(rectF,8,8,paint);
    }

    private void drawProgress(Canvas canvas){

        // Height of one slot, rounded to whole pixels: a 250-pixel view gives 10 (from 10.42).
        float eachHeight = ((float)Math.round(1.0f * getHeight() / 24));

        paint = new Paint();
        paint.setColor(backColor);

        //第一个8，代表进度条是从顶部向下运行，也可以设置为从底顶部向上运行
        float[] top = {8,8,8,8,0,0,0,0};
        // Radii go as x,y pairs for top-left, top-right, bottom-right, bottom-left: top rounds
        // only the upper corners, bottom only the lower ones, all every corner.
        float[] bottom = {0,0,0,0,8,8,8,8};
        float[] all = {8,8,8,8,8,8,8,8};

        Path path = new Path();

        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = getWidth();

        //向下
        if(direct > 0){
            // Growing down, the block starts at the first slot's top edge; once it reaches the
            // view bottom all four corners are rounded.
            rectF.top = startTime * eachHeight;
            rectF.bottom = startTime * eachHeight + progressHeight;

            if(startTime * eachHeight + progressHeight >= getHeight()){
                path.addRoundRect(rectF, all,Path.Direction.CW);
            }else{
                path.addRoundRect(rectF, top,Path.Direction.CW);
            }

        } else if(direct < 0){
            // Growing up, the block ends at the end slot's bottom edge and extends upward;
            // reaching the top rounds all four corners.
            rectF.top = endTime * eachHeight - progressHeight;
            rectF.bottom = endTime * eachHeight;

            if(endTime * eachHeight - progressHeight <= 0){
                path.addRoundRect(rectF, all,Path.Direction.CW);
            }else{
                path.addRoundRect(rectF, bottom,Path.Direction.CW);
            }
        }

        canvas.drawPath(path,paint);
    }

    private void drawWriteText(Canvas canvas){

        paint = new Paint();
        paint.setColor(textColor);

        int fontSize = ScreenUtil.dip2px(getContext(),10);
        paint.setTextSize(fontSize);

        // Rough centering that treats each character as half a font size wide: the default
        // five-character text with a 30-pixel font shifts left by 37.
        int currentX = getWidth() / 2 - text.length() * fontSize / 4;

        // Baseline is a quarter font size below the middle, putting the glyphs roughly centered
        // vertically.
        canvas.drawText(text,currentX,getHeight() / 2 + fontSize / 4,paint);
    }

    public void setWriteText(String text) {
        this.text = text;
    }

    public void setTimeSegment(List<Integer> timeList) {
        // startTime becomes the index of the first 1 and endTime the index of the next 0, or the
        // list size if the run reaches the end: [0,0,1,1,1,0,1] gives 2 and 5, and later runs are
        // ignored. With no 1 present, neither field changes.
        boolean start = false;

        for(int index = 0; index < timeList.size(); index++){
            if(start == false){
                if(timeList.get(index) == 1){
                    start = true;
                    this.startTime = index;
                }
            }

            if(start == true){
                // Inside the loop index is always below the size, so only the 0 test decides.
                if(timeList.get(index) == 0 && index < timeList.size()){
                    this.endTime =  index;
                    return;
                }else{
                    this.endTime =  timeList.size();
                }
            }
        }
    }

    public void fresh() {

        if(startTime < 12){
            direct = 1;
        }else{
            direct = -1;
        }

        // Final block height is the run's slots out of 24 times the view height: start 6, end 12
        // on a 240-pixel view gives 60. Before layout getHeight is 0 and the block stays empty.
        ValueAnimator animator = ValueAnimator.ofFloat(0,(float) (endTime - startTime) * 1.0f /24 * getHeight());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(270);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                progressHeight = value;
                invalidate();
            }
        });
        animator.start();
    }
}
