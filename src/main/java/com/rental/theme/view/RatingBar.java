/*
 * Draws a row of star bitmaps and turns horizontal touches into a score in half-star steps. The
 * constructor decodes and scales the empty, half and selected images from XML attributes.
 * mSelectedNumber and mStatus together decide how many stars onDraw fills and whether the last one
 * is half. Touches, setSelectedNumber and setProgressBar all update that pair. With the guide
 * enabled, a callout showing the score sits above the last filled star during a touch and
 * disappears on release.
 */
package com.rental.theme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rental.theme.R;
import com.rental.theme.utils.ScreenUtil;

/**
 * 用于评星评分
 */
public class RatingBar extends View {

    /**
     * 星星 数量
     */
    private int mStartTotalNumber = 5;
    /**
     * 星星间距
     */
    private int mStartDistance;

    public static enum Status{FULL, HALF};

    /**
     * FULL or HALF applies only to the last filled star; every star before it is drawn fully
     * selected.
     */
    public Status mStatus = Status.FULL;
    public interface OnStarChangeListener {
        void OnStarChanged(float mark, int position);
    }
    public interface OnUpListener {
        void OnUp();
    }
    /**
     * 选中星星的数量
     */
    private float mSelectedNumber;
    /**
     * 最近一次选中的分数，显示在引导框下面
     */
    private float selectedNumber;
    /**
     * 未被选中的图片
     */
    private Bitmap mStarEmpty;
    /**
     * 选中的图片
     */
    private Bitmap mStarSelected;
    /**
     * 每个星星的宽度
     */
    private float mStarWidth;
    /**
     * 每个星星的高度
     */
    private float mStarHeight;

    /**
     * 是否是完整星星
     */
    private boolean isFull;
    /**
     * 是否可以点击
     */
    private boolean isClicked;

    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private OnStarChangeListener mOnStarChangeListener;
    private OnUpListener upListener;
    /**
     * Last touch phase recorded by onTouchEvent. ACTION_MOVE, which is also set on a down press,
     * makes onDraw show the guide callout; ACTION_UP hides it.
     */
    private int action;
    private boolean startStarGuide;

    /**
     * Height of the guide bitmap, reserved above the stars in onMeasure; it stays 0 when the guide
     * is off or its image is absent.
     */
    private int startGuideHeight;
    private int startGuideWidth;
    private Bitmap starGuide;

    private Bitmap starGuideHalfImg;
    private Bitmap starGuideFullImg;
    private Bitmap mStarHalf;

    public void setUpListener(OnUpListener upListener) {
        this.upListener = upListener;
    }

    public void setmOnStarChangeListener(OnStarChangeListener mOnStarChangeListener){
        this.mOnStarChangeListener = mOnStarChangeListener;
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        //找到未选中、半颗和选中的图标并解析为 Bitmap 对象
        int starEmptyID = typedArray.getResourceId(R.styleable.RatingBar_starEmptyRes, 0);
        // The empty and selected images are required, and a missing one fails construction. A
        // missing half image falls back to the selected one below.
        if (starEmptyID == 0) {
            throw new IllegalArgumentException("请设置属性 starNormal");
        }
        mStarEmpty = BitmapFactory.decodeResource(getResources(), starEmptyID);


        int starHalfID = typedArray.getResourceId(R.styleable.RatingBar_starHalfRes, 0);

        if(starHalfID != 0){

            mStarHalf = BitmapFactory.decodeResource(getResources(), starHalfID);
        }

        int starFullID = typedArray.getResourceId(R.styleable.RatingBar_starSelectedRes, 0);
        if (starFullID == 0) {
            throw new IllegalArgumentException("请设置属性 starSelected");
        }
        mStarSelected = BitmapFactory.decodeResource(getResources(), starFullID);
        if(starHalfID == 0){
            mStarHalf = mStarSelected;
        }

        startStarGuide = typedArray.getBoolean(R.styleable.RatingBar_startStarGuide,false);
        if(startStarGuide){
            mPaint.setTextSize(ScreenUtil.sp2px(getContext(),10));
            int starGuideID = typedArray.getResourceId(R.styleable.RatingBar_starGuide, 0);
            starGuide = BitmapFactory.decodeResource(getResources(),starGuideID);
            int starGuideFullImgID = typedArray.getResourceId(R.styleable.RatingBar_starGuideFullImg, 0);
            int starGuideHalfImgID = typedArray.getResourceId(R.styleable.RatingBar_starGuideHalfImg, 0);
            starGuideFullImg = BitmapFactory.decodeResource(getResources(),starGuideFullImgID);
            starGuideHalfImg = BitmapFactory.decodeResource(getResources(),starGuideHalfImgID);
            if(starGuideFullImg != null){

                starGuideFullImg = resetBitmap(starGuideFullImg, ScreenUtil.dip2px(getContext(),20));
            }
            if(starGuideHalfImg != null){
                starGuideHalfImg = resetBitmap(starGuideHalfImg,ScreenUtil.dip2px(getContext(),20));
            }

            if(starGuide != null){
                startGuideHeight = starGuide.getHeight();
                startGuideWidth = starGuide.getWidth();
            }
        }
        mStartTotalNumber = typedArray.getInt(R.styleable.RatingBar_startTotalNumber, mStartTotalNumber);
        mSelectedNumber = typedArray.getFloat(R.styleable.RatingBar_selectedNumber, mSelectedNumber);
        mStartDistance = (int) typedArray.getDimension(R.styleable.RatingBar_starDistance, 0);
        mStarWidth = typedArray.getDimension(R.styleable.RatingBar_starWidth, 0);
        mStarHeight = typedArray.getDimension(R.styleable.RatingBar_starHeight, 0);
        isFull = typedArray.getBoolean(R.styleable.RatingBar_starIsFull, true);
        isClicked = typedArray.getBoolean(R.styleable.RatingBar_clicked, true);
        typedArray.recycle();
        // Stars are scaled to a square of the larger of starWidth and starHeight, e.g. 24px by
        // 30px gives 30px squares. With neither set, the images keep their decoded size.
        int mMaxParam = (int) Math.max(mStarWidth, mStarHeight);
        if (mMaxParam > 0) {
            mStarEmpty = resetBitmap(mStarEmpty, mMaxParam);
            mStarSelected = resetBitmap(mStarSelected, mMaxParam);
            mStarHalf = resetBitmap(mStarHalf,mMaxParam);
        }

        // With starIsFull off, a value whose fraction is at most 0.5 starts as HALF. So 3.2 shows
        // three full stars and a half, and a whole 3 shows two full and a half. A value like 3.7
        // stays FULL and shows four.
        if(!isFull){
            if(mSelectedNumber <= (int)mSelectedNumber +0.5f){
                mStatus = Status.HALF;
            }
        }
    }

    /**
     * 设置图片的宽高
     */
    public Bitmap resetBitmap(Bitmap bitmap, int mMaxParam) {
        return Bitmap.createScaledBitmap(bitmap, mMaxParam, mMaxParam, true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Size comes only from the star bitmaps and ignores the parent's measure specs. Five 40px
        // stars 10px apart, with no padding and no guide, give 5*40 + 4*10 = 240 by 40.
        int guideHeight = startGuideHeight;
        if(startStarGuide){
            guideHeight += ScreenUtil.dip2px(getContext(),10);
        }
        int width = getPaddingLeft() + getPaddingRight() + mStarEmpty.getWidth() * mStartTotalNumber + mStartDistance * (mStartTotalNumber - 1);
        int height = getPaddingTop() + getPaddingBottom() + mStarEmpty.getHeight()+guideHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * 设置被选中的星星数量
     *
     * @param number 被选中的星星的数量
     */
    public void setSelectedNumber(Double number,Status status) {
        // Out-of-range values are dropped without a redraw, leaving the previous score in place.
        if (number < 0 || number > mStartTotalNumber) {
            return;
        }
        this.mSelectedNumber = number.floatValue();
        this.mStatus = status;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking over the gesture, so a horizontal drag keeps
        // reaching onTouchEvent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here, or on any down event, means the rest of that gesture is not
        // delivered to this view.
        if (!isClicked)
            return false;

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Presses in the top 55dp, where the guide callout is drawn, are refused along
                // with the rest of their gesture.
                if(event.getAction() == MotionEvent.ACTION_DOWN && startStarGuide)
                {
                    //星星引导处的点击取消
                    if(event.getY() < ScreenUtil.dip2px(getContext(),55))
                        return false;
                }
                action = MotionEvent.ACTION_MOVE;
                float dis = event.getX();
                // The division is done in integers before the float conversion: a 243px-wide view
                // with 5 stars gives 48. The whole view width, padding and gaps included, is split
                // into equal slots.
                float starW = getWidth() / mStartTotalNumber;
                // Slots are counted from 1: x = 100 with 48px slots gives 3.08, so n = 3. The
                // clamps keep n between 0 and the star total for touches left or right of the
                // view.
                int n = (int) (dis / starW + 1);
                if (n < 0)
                    n = 0;
                if (n > mStartTotalNumber)
                    n = mStartTotalNumber;
                Status status;
                // A touch in the right half of a slot means FULL. For x = 100, 100 - 96 = 4 is not
                // above 24, so the status is HALF and the mark is 2.5.
                if (dis - starW * (n-1) > starW*0.5f) {
                    status = Status.FULL;
                } else {
                    status = Status.HALF;
                }

                // Moves that stay within the same half slot skip the listener and the redraw.
                if (mSelectedNumber == (float) n && status == mStatus)
                    break;
                mSelectedNumber = (float) n;
                mStatus = status;
                if (mOnStarChangeListener != null){
                    // The mark is n or n - 0.5, and position is the zero-based star index, floored
                    // at 0. selectedNumber, which onDraw prints in the guide, is refreshed only on
                    // this path.
                    int position = (int) (mSelectedNumber-1);
                    selectedNumber = status == Status.FULL ? mSelectedNumber : mSelectedNumber - 0.5f;
                    mOnStarChangeListener.OnStarChanged(selectedNumber, position<0?0:position);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Redraws before notifying, so the callout, drawn only while action is
                // ACTION_MOVE, is gone on release.
                action = MotionEvent.ACTION_UP;
                invalidate();
                if(upListener != null)upListener.OnUp();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mStartTotalNumber; i++) {
            float left = getPaddingLeft();
            if (i > 0) {
                //star之间间隔
                left = getPaddingLeft() + (mStarEmpty.getWidth() + mStartDistance) * i;
            }
            float top;
            // The 55dp offset is the same band that onTouchEvent refuses for down presses.
            if(startStarGuide){
                //防止提醒框被第一颗星星覆盖

                top = getPaddingTop() + ScreenUtil.dip2px(getContext(),55);
            }else{
                top = getPaddingTop();
            }
            // Stars below mSelectedNumber - 1 are full, the one star in the last unit below
            // mSelectedNumber follows mStatus, and the rest are empty. For example, 2.5 HALF gives
            // full, full, half, empty, empty.
            if (i < mSelectedNumber) {
                if (i < mSelectedNumber - 1) {
                    canvas.drawBitmap(mStarSelected, left, top, mPaint);
                } else {
                    Bitmap starGuideImg;
                    if (mStatus == Status.FULL) {
                        canvas.drawBitmap(mStarSelected, left, top, mPaint);
                        starGuideImg = starGuideFullImg;
                    } else {
                        canvas.drawBitmap(mStarHalf, left, top, mPaint);
                        starGuideImg = starGuideHalfImg;
                    }
                    // The callout and its score label are positioned from the last filled star's
                    // left edge and the view's top padding, not from the star row's top.
                    if(startStarGuide && action == MotionEvent.ACTION_MOVE){
                        //每次点击画完最新点击的星星后，画出引导框
                        //引导框上的图标
                        if(starGuide != null)
                            canvas.drawBitmap(starGuide,left-ScreenUtil.dip2px(getContext(),12),getPaddingTop(),mPaint);
                        //引导框上的半颗星或者一颗星
                        if(starGuideImg != null)
                            canvas.drawBitmap(starGuideImg,left+getPaddingTop()+ScreenUtil.dip2px(getContext(),3),
                                getPaddingTop()+ScreenUtil.dip2px(getContext(),7),mPaint);
                        //引导框下面的文字
                        canvas.drawText(selectedNumber+"星",left+getPaddingTop()+ScreenUtil.dip2px(getContext(),3),
                                getPaddingTop()+ScreenUtil.dip2px(getContext(),37),mPaint);
                    }

                }
            } else {
                canvas.drawBitmap(mStarEmpty, left, top, mPaint);
            }
        }
    }

    public void setStartTotalNumber(int number) {
        if (number <= 0)
            return;
        this.mStartTotalNumber = number;
        invalidate();
    }
    public void setProgressBar(String value){
        Double doubleValue;
        try{
            doubleValue = Double.parseDouble(value);
            // Unparsable text and values at or below zero both reset to an empty row with HALF
            // status.
            if(doubleValue <= 0){
                setSelectedNumber((double) 0, Status.HALF);
                return;
            }
        }catch (Exception e){
            setSelectedNumber((double) 0, Status.HALF);
            return;
        }
        // The cap is a fixed 5, not the configured star total. A value of 5 or more becomes 4.9,
        // which the rounding below turns into 5.0 FULL.
        if(doubleValue >= 5){
            doubleValue = 5 - 0.1;
        }
        if(doubleValue <=  0){
            doubleValue = 0d;
        }
        Integer whole = doubleValue.intValue();
        Double fraction = doubleValue - whole;
        // Rounds up to the next half step: 3.0 stays 3.0 FULL, 3.2 and 3.5 become 3.5 HALF, and
        // 3.7 becomes 4.0 FULL.
        if(fraction <= 0.5){
            if(fraction.doubleValue() == 0.0){
                setSelectedNumber(whole + 0.0, Status.FULL);
            }else{
                setSelectedNumber(whole + 0.5, Status.HALF);
            }
        }else if(fraction > 0.5){
            setSelectedNumber(whole + 1.0, Status.FULL);
        }
    }
}
