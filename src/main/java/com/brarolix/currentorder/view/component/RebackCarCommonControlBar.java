/*
 * Draws a horizontal slider with three stops (left, centre and right), a draggable control icon
 * and two labels under the track. It calls a registered listener when the icon settles on a stop.
 * dispatchTouchEvent moves the icon through moveLeft and picks targetEvent. On release, autoMove
 * animates the icon to the chosen stop, and doEvent calls the listener at that stop's index. The
 * first onDraw fills the stop positions and the icon size before it starts the initial animation.
 * setInLoading swaps the icon for a spinning one.
 */
package com.brarolix.currentorder.view.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.brarolix.currentorder.R;
import com.brarolix.currentorder.view.JSeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用控制栏（滑动控制栏）
 * 这个版本为"继续/归还" 可以支持多个控制点
 */
public class RebackCarCommonControlBar extends View {
    /**
     * Only USECAR, BACKCAR and LOADING change the bitmap that drawCtrlPoint uses. ARROW, HOLD and
     * SCAN all draw the hold bitmap.
     */
    private int pointIconStatus = ARROW;//当前图标状态
    private static int ARROW = 1;//0>|1滑动条1处状态图标为箭头
    private static int USECAR = 2;//0>|1滑动条1处状态图标为继续用车使用状态
    private static int SCAN = 3;//3右面 扫码状态图标为二维码图标
    private static int BACKCAR = 4;//右面 归还状态图标为归还图标
    private static int LOADING = 5;//右面 加载状态状态图标为加载图标
    private static int HOLD = 6;//0>|1滑动条1处状态图标为持续用车图标
    private int pointColor = Color.parseColor("#1FA67B");//控制点颜色
    private int bgColor = Color.parseColor("#C7C7CC");//进度条背景颜色
    private Paint paint = new Paint();
    private DisplayMetrics metrics = getResources().getDisplayMetrics();
    /**
     * Each entry is {x, y} for the left, centre and right stop. initPointArray refills them on
     * every draw, so they are null until the first onDraw.
     */
    private int[][] eventPoint = new int[3][];//触发事件的位置:要触发的事件数组
    /**
     * Listeners are indexed by stop: the first one added answers stop 0, the second stop 1, and
     * the third stop 2.
     */
    private List<JSeekBarListener> events = new ArrayList<JSeekBarListener>();
    private int targetEvent = 1;//脱离时回归指定的事件点 默认是1
    private int moveLeft = 0;//左移量
    private boolean isReset = true;//初始为true，在首次onDraw后被设置为false,用于初始化控件位置
    /**
     * The committed icon offset at the end of the last drag or animation. Drag and animation
     * frames are computed relative to it.
     */
    private int currentMoveDis;
    private int lastClickPosX;
    private boolean hitpoint;
    private boolean hitEventPoint;
    /**
     * Set on every draw from the width of the hold bitmap, and used as both the hit width and the
     * snap width.
     */
    private int CONTROLRADIUS;
    private boolean eventAble = true;//触摸事件可用

    public RebackCarCommonControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RebackCarCommonControlBar(Context context) {
        super(context);
    }

    public RebackCarCommonControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawEventPoints(canvas);
        drawCtrlPoint(canvas);
        // This runs after drawEventPoints and drawCtrlPoint because autoMove needs eventPoint and
        // CONTROLRADIUS to be filled. It starts the icon from the centre stop's x and animates it
        // once.
        if (isReset) {
            currentMoveDis = eventPoint[1][0];
            autoMove();
            isReset = false;
        }
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(bgColor);

        // This is the same 54dp as the right stop's margin, so the track ends at the right stop.
        int rightMargin = dip2px(54, metrics);

        int width = dip2px(3, metrics);
        paint.setStrokeWidth(width);
        canvas.drawLine(0, getHeight() / 2, getWidth() - rightMargin,
                getHeight() / 2, paint);


    }

    /**
     * 画事件触发点描述
     *
     * @param canvas
     */
    private void drawEventPoints(Canvas canvas) {
        initPointArray();
        paint.setColor(pointColor);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textSize = dip2px(13, metrics);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
        int r = dip2px(5, metrics);

        for (int i = 0; i < eventPoint.length; i++) {
            int x = eventPoint[i][0];
            int y = eventPoint[i][1];
            // Stops 0 and 2 are drawn as pointColor dots shifted right by r/4. Stop 1 is drawn
            // after the loop in the track colour, with radius r - 1.
            if (i != 1) {
                canvas.drawCircle(x + r / 4, y, r, paint);
            }
        }

        paint.setColor(bgColor);
        int x = eventPoint[1][0];
        int y = eventPoint[1][1];
        canvas.drawCircle(x + r / 4, y, r - 1, paint);


        // Each label's baseline sits below the track, at half the height plus r plus textSize.
        // Each label starts textSize + r/2 to the left of its stop.
        canvas.drawText("继续用车",
                eventPoint[0][0] - textSize - r / 2, getHeight() / 2 + r + textSize,
                textPaint);

        canvas.drawText("确认还车", eventPoint[2][0] - textSize - r / 2, getHeight() / 2 + r + textSize,
                textPaint);
    }

    /**
     * 初始化轨道上点数组
     */
    private void initPointArray() {
        int leftMargin = dip2px(30, metrics);

        eventPoint[0] = new int[]{leftMargin, getHeight() / 2};
        eventPoint[1] = new int[]{getWidth() / 2, getHeight() / 2};

        int rightMargin = dip2px(54, metrics);
        eventPoint[2] = new int[]{getWidth() - rightMargin, getHeight() / 2};
    }

    /**
     * 画控制点
     * 控制点主要依赖于当前状态
     */
    private void drawCtrlPoint(Canvas canvas) {
        paint.setColor(pointColor);
        // The hold bitmap always sets the icon size and CONTROLRADIUS, even when another bitmap is
        // drawn afterwards.
        BitmapDrawable bd = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_hold);
        int ctrlPointImageWidth = bd.getBitmap().getWidth();
        int ctrlPointImageHeigth = bd.getBitmap().getHeight();
        CONTROLRADIUS = ctrlPointImageWidth;
        if (pointIconStatus == USECAR)
            bd = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_continue);
        if (pointIconStatus == BACKCAR)
            bd = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_reback);
        // The loading icon is centred on the current target stop and turned by rotation degrees.
        // save and restore keep that transform from affecting later drawing.
        if (pointIconStatus == LOADING) {
            bd = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_refresh);
            canvas.save();
            canvas.translate(eventPoint[targetEvent][0], eventPoint[targetEvent][1]);
            canvas.rotate(rotation);
            canvas.drawBitmap(bd.getBitmap(),
                    -bd.getBitmap().getWidth() / 2, -bd.getBitmap().getHeight() / 2, paint);
            canvas.restore();
        }
        if (pointIconStatus != LOADING) {
            canvas.drawBitmap(bd.getBitmap(),
                    eventPoint[0][0] + moveLeft - ctrlPointImageWidth / 2,
                    getHeight() / 2 - ctrlPointImageHeigth / 2,
                    paint);
        }
    }

    /**
     * Adding 0.5 before truncating rounds the result. Example: 30dp at density 2.0 gives 60.5,
     * which becomes 60.
     */
    public int dip2px(float dpValue, DisplayMetrics dm) {
        float scale = dm.density;
        return (int) ((double) dpValue * scale + 0.5);
    }

    /**
     * 设置触摸事件是否可用
     *
     * @param eventAble 事件可用标识
     */
    public void setEventAble(boolean eventAble) {
        this.eventAble = eventAble;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        // While touch is disabled, every event is consumed, and nothing moves or redraws.
        if (!this.eventAble) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press within CONTROLRADIUS of moveLeft grabs the icon and shows the arrow. The
                // second test checks a window shifted left by the view width and shows the hold
                // icon instead.
                if (eventX > moveLeft - CONTROLRADIUS && eventX < moveLeft + CONTROLRADIUS) {
                    hitpoint = true;
                    lastClickPosX = eventX;
                    pointIconStatus = ARROW;
                }
                if (eventX > moveLeft - getWidth() - CONTROLRADIUS && eventX < moveLeft - getWidth() + CONTROLRADIUS) {
                    hitpoint = true;
                    lastClickPosX = eventX;
                    pointIconStatus = HOLD;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (hitpoint) {
                    int dis = eventX - lastClickPosX;
                    // moveLeft follows the finger from the committed offset. Example: with
                    // CONTROLRADIUS 80 and the right stop at x 900, any moveLeft from 821 to 899
                    // snaps to target 2 and shows the return icon.
                    moveLeft = currentMoveDis + dis;
                    if (moveLeft + CONTROLRADIUS > eventPoint[0][0] && moveLeft < eventPoint[0][0]) {
                        pointIconStatus = USECAR;
                        hitEventPoint = true;
                        targetEvent = 0;
                    } else if (moveLeft + CONTROLRADIUS > eventPoint[2][0] && moveLeft < eventPoint[2][0]) {
                        pointIconStatus = BACKCAR;
                        hitEventPoint = true;
                        targetEvent = 2;
                    } else {
                        targetEvent = 1;
                        pointIconStatus = ARROW;
                        hitEventPoint = false;
                    }
                }
                break;
            // Release keeps the target picked during the move, so autoMove settles on that stop or
            // on the centre.
            case MotionEvent.ACTION_UP:
                if (hitpoint) {
                    currentMoveDis = moveLeft;
                    hitpoint = false;
                    autoMove();
                }
                break;
            // Cancel always sends the icon back to the centre, however far the drag went.
            case MotionEvent.ACTION_CANCEL:
                if (hitpoint) {
                    currentMoveDis = moveLeft;
                    hitpoint = false;
                    hitEventPoint = false;
                    targetEvent = 1;
                    pointIconStatus = ARROW;
                    autoMove();
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 事件响应
     */
    private void doEvent(final int doRentPointIndex) {
        // An exception from a missing listener index is caught and printed, so the animation's
        // update callback still reaches invalidate.
        try {
            events.get(doRentPointIndex).afterSeekBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void autoMove() {
        // to is read from targetEvent before the reset below, so targetEvent must already be
        // correct when hitEventPoint is false.
        final int to = eventPoint[targetEvent][0] - CONTROLRADIUS / 2;//移动至中点
        if (!hitEventPoint) {
            targetEvent = 1;
        }
        // moveLeft = currentMoveDis - value moves from currentMoveDis to to. Example: values 500
        // and 460 give an animated range of 0 to 40.
        ValueAnimator animator = ValueAnimator.ofInt(0, currentMoveDis - to);
        animator.setDuration(270);
        animator.setInterpolator(new BounceInterpolator());
        // Captured so that later changes to targetEvent cannot change which listener this
        // animation calls.
        final int finalTargetEvent = targetEvent;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveLeft = currentMoveDis - (int) animation.getAnimatedValue();
                if (moveLeft == to) {
                    currentMoveDis = moveLeft;
                    // to + CONTROLRADIUS / 2 rebuilds the stop's x, so landing on stop 0 or stop 2
                    // sets that stop's icon before the listener runs.
                    if (to + CONTROLRADIUS / 2 == eventPoint[0][0]) {
                        pointIconStatus = USECAR;
                    }
                    if (to + CONTROLRADIUS / 2 == eventPoint[2][0]) {
                        pointIconStatus = BACKCAR;
                    }
                    doEvent(finalTargetEvent);
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 设置滑动后响应的事情
     */
    public void setEventCallBack(JSeekBarListener premiseParPakingOrder) {
        // Only appends, so registration order decides which stop each listener answers.
        events.add(premiseParPakingOrder);
    }

    /**
     * 置入加载状态
     */
    public void setInLoading() {
        pointIconStatus = LOADING;
        startLoading();
    }

    private ValueAnimator valueAnimatorLoading;

    private void startLoading() {
        valueAnimatorLoading = ValueAnimator.ofInt(0, 360);
        valueAnimatorLoading.setDuration(1000);
        valueAnimatorLoading.setInterpolator(new LinearInterpolator());
        valueAnimatorLoading.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (int) animation.getAnimatedValue();
                invalidate();
                // Each turn ends at 360 and starts a new animator only while the state is still
                // LOADING. Leaving that state stops the spin after the current turn.
                if (rotation == 360) {
                    if (pointIconStatus == LOADING) {
                        startLoading();
                    }
                }
            }
        });
        valueAnimatorLoading.start();
    }

    /**
     * 归位到屏幕中心
     *
     * @param type 回弹的类型，为1时控制点图标设为持续用车图标
     */
    public void homingInScreen(int type) {
        hitEventPoint = false;
        targetEvent = 1;
        // Type 1 starts CONTROLRADIUS / 2 to the right of the centre stop, so the icon travels a
        // full CONTROLRADIUS to the centre target. Other types start from the current offset.
        if (type == 1) {
            pointIconStatus = HOLD;
            currentMoveDis = eventPoint[1][0] + CONTROLRADIUS / 2;
        }
        autoMove();
    }

    /**
     * The current loading angle in degrees, from 0 to 360. startLoading sets it and drawCtrlPoint
     * reads it.
     */
    private int rotation;
}
