/*
 * Draws a TextView as a round progress badge: a filled inner circle whose color follows the
 * drawable state, an outline ring, the text centered, and a progress arc over 0 to 100. onMeasure
 * makes the view a padded square sized from the text. progressTicker moves progress one step at a
 * time, every timeMillis/100 ms, up or down depending on the progress type, and tells the listener
 * each new value. It stops once progress would leave the range. Setters store a value and
 * invalidate.
 */
package com.ab.ads.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ab.ads.R;

public class CircleTextProgressbar extends AppCompatTextView
{

    /**
     * Sets which way progressTicker steps, and the value resetProgress starts from.
     */
    public static enum ProgressType{
        COUNT,     // progress count, from 0 to max
        COUNT_BACK // progress count, from max to 0
    }
    /**
     * Called with progressId and the new value on each in-range tick.
     */
    public interface OnProgressListener{
        void onProgress(int what, int progress);
    }

    private int progressId = 0;

    private int outLineColor = 0xFF000000;
    private int outLineWidth = 2;
    private ColorStateList inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT);
    /**
     * Cached so drawableStateChanged invalidates only when the state color actually changes.
     */
    private int inCircleCurrentColor;
    private int progressColor = 0xFF0000FF;
    private int progressLineWidth = 8;

    private Paint paint = new Paint();
    private RectF arcRect = new RectF();

    private int progress  = 100;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * Time for a full sweep of 100 steps; the default 3000 gives one step every 30 ms.
     */
    private long timeMillis = 3 * 1000L;

    final Rect drawingRect = new Rect();

    private OnProgressListener progressListener;

    public CircleTextProgressbar(Context context)
    {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        paint.setAntiAlias(true);

        // Only the in-circle color is read from the styled attributes; every other value keeps its
        // field default.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AB_CircleTextProgressbar);
        if (attributes.hasValue(R.styleable.AB_CircleTextProgressbar_ab_in_circle_color)){
            inCircleColors = attributes.getColorStateList(R.styleable.AB_CircleTextProgressbar_ab_in_circle_color);
        } else {
            inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        inCircleCurrentColor = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);

        attributes.recycle();
    }


    public void setOutLineColor(int color){
        outLineColor = color;
        invalidate();
    }
    public void setOutLineWidth(int width){
        outLineWidth = width;
        invalidate();
    }

    /**
     * Replaces the state list with a single color. onDraw reads the list directly, so the cached
     * current color is not needed here.
     */
    public void setInCircleColor(int color){
        inCircleColors = ColorStateList.valueOf(color);
        invalidate();
    }
    private void updateInCircleColor(){
        int newCircleColor = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        if(inCircleCurrentColor != newCircleColor){
            inCircleCurrentColor = newCircleColor;
            invalidate();
        }
    }

    public void setProgressColor(int color){
        progressColor = color;
        invalidate();
    }
    public void setProgressLineWidth(int width){
        progressLineWidth = width;
        invalidate();
    }
    /**
     * Out-of-range values are clamped, for example 150 becomes 100 and -5 becomes 0.
     */
    public void setProgress(int progress){
        this.progress = clampProgress(progress);
        invalidate();
    }
    public int getProgress(){
        return this.progress;
    }
    public void setTimeMillis(long millis){
        timeMillis = millis;
        invalidate();
    }
    public long getTimeMillis(){
        return this.timeMillis;
    }

    /**
     * Changing the type restarts progress at that type's start: 0 for COUNT, 100 for COUNT_BACK.
     */
    public void setProgressType(ProgressType type){
        this.progressType = type;
        resetProgress();
        invalidate();
    }
    private void resetProgress(){
        switch (this.progressType){
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
        }
    }

    public ProgressType getProgressType(){
        return progressType;
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        this.getDrawingRect(drawingRect);

        //calculate backgroud radius, use the small one
        float outRadius = drawingRect.height() > drawingRect.width()? drawingRect.width() : drawingRect.height();
        // Half the smaller side, truncated; a 101x80 rect gives 40.
        outRadius = (int) outRadius / 2 ;

        int strokeWidth = 0;

        //draw circle background
        int circleColor = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        // The fill is shrunk by the full outline width so it stays inside the ring.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), outRadius - outLineWidth, paint);

        // draw circle outline
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        // A stroke is centered on its path, so a radius of outRadius - outLineWidth / 2 puts the
        // ring's outer edge at outRadius.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), outRadius - outLineWidth / 2, paint);

        //draw text on circle center
        Paint tp = getPaint();
        tp.setColor(getCurrentTextColor());
        tp.setAntiAlias(true);
        tp.setTextAlign(Paint.Align.CENTER);

        // ascent is negative and descent positive, so subtracting half their sum from the center
        // moves the baseline to center the glyphs vertically.
        float fontY = drawingRect.centerY() - (tp.descent() + tp.ascent()) / 2;
        String text = getText().toString();
        canvas.drawText(text, drawingRect.centerX(), fontY, tp);

        // draw arc progress
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        strokeWidth = progressLineWidth + outLineWidth;
        // Inset by half the combined line widths. The arc starts at 0 degrees (three o'clock) and
        // sweeps clockwise by progress*360/100, for example 25 gives 90.
        arcRect.set(drawingRect.left + strokeWidth / 2, drawingRect.top + strokeWidth / 2, drawingRect.right - strokeWidth / 2, drawingRect.bottom - strokeWidth / 2);
        canvas.drawArc(arcRect, 0, progress * 360 / 100, false, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Four times the two line widths combined; the defaults give (2+8)*4 = 40, so 60x40 text
        // measures 100x100, whatever the spec mode.
        int padding = (outLineWidth + progressLineWidth) * 2 * 2;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int size = width > height ? width : height;
        setMeasuredDimension(size + padding, size + padding);
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();

        updateInCircleColor();
    }


    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Removes any pending post of itself first, so at most one tick is queued.
            removeCallbacks(this);
            switch (progressType){
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
                    break;
            }

            // A step past the range clamps the value and stops without a repost or listener call.
            // For example, COUNT_BACK at 0 goes to -1, is clamped back to 0, and the ticker ends.
            if(progress < 0 || progress > 100 ){
                progress = clampProgress(progress);
            }else {
                if(progressListener != null){
                    progressListener.onProgress(progressId, progress);
                }
                invalidate();
                // Uses long division, so 100 steps take about timeMillis in total.
                postDelayed(this, timeMillis / 100);
            }
        }
    };

    private int clampProgress(int progress){
        if(progress > 100){
            progress = 100;
        }else if(progress < 0){
            progress = 0;
        }
        return progress;
    }
}
