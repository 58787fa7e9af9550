/*
 * Draws a horizontal track twice the view's width with six event points, and a bitmap thumb the
 * user drags along it. Points 0 and 1 sit on the first screen and points 2 to 5 lie past the right
 * edge. Touch events move the thumb in track coordinates, and overlapping an event point makes it
 * the target. On release, autoMove bounces the thumb onto that target and then calls the listener
 * registered at the same index. moveNextScreen scrolls everything left by one width through step
 * so the second group becomes visible, and setInLoading swaps the thumb for a spinning icon drawn
 * at the target point.
 */
package com.brarolix.currentorder.view.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.brarolix.currentorder.R;
import com.brarolix.currentorder.view.JSeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滑动的seekbar
 */
public class JSeekBar extends View {

    // 主题色
    private int pointColor = Color.parseColor("#1FA67B");
    private int bgColor = Color.parseColor("#C7C7CC");


    // 节点
    private int[][] eventPoint = new int[6][];

    /**
     * Shared by the track, the dots and the thumb; each drawing method sets its color first
     * because the previous one leaves it changed.
     */
    private Paint paint = new Paint();

    // 点的宽度
    private int CONTROLRADIUS;

    // 点的位移
    private int moveLeft = 0;

    /**
     * Screen x of the ACTION_DOWN that grabbed the thumb; drag distance is measured from it.
     */
    private int lastClickPosX;
    /**
     * Left edge of the thumb in track coordinates where the current drag or animation started;
     * moveLeft is derived from it in both.
     */
    private int currentMoveDis;

    // 是否点中 点
    private boolean hitpoint;
    /**
     * True when the last move left the thumb over an event point, or after moveNextScreen; false
     * lets autoMove on the second screen send the thumb to point 3.
     */
    private boolean hitEventPoint;
    /**
     * When true, onDraw adds the green label above point 5.
     */
    private boolean inBlueScope;
    /**
     * Kept so that detaching can cancel the spin and attaching can tell whether it is still
     * running.
     */
    private ValueAnimator valueAnimatorLoading;

    // 动效 - 旋转
    private int rotation;

    // 图标的状态
    private static int ARROW = 1;
    private static int LOADING = 2;
    private static int GETCAR = 3;
    private static int SCREEN = 4;
    private static int HOLD = 5;
    private static int OPEN = 6;
    private static int LOCK = 7;
    private static int OVER = 8;
    private static int RESET = 9;

    /**
     * Selects the thumb bitmap in drawCtrlPoint; LOADING also replaces the draggable thumb with
     * the spinner.
     */
    private int pointIconStatus = ARROW;

    /**
     * Index into eventPoint and events that the next autoMove lands on; it keeps its last value
     * when a drag ends away from every point, so that release returns the thumb there.
     */
    private int targetEvent;
    private DisplayMetrics metrics = getResources().getDisplayMetrics();
    /**
     * Listeners in registration order; the one at index i runs when the thumb lands on point i.
     */
    private List<JSeekBarListener> events = new ArrayList<>();
    /**
     * Becomes 2 once the scroll in moveNextScreen reaches a full width; nothing here sets it back
     * to 1.
     */
    private int CURRENT_SCREEN = 1;
    /**
     * Horizontal scroll of the whole drawing in pixels, 0 on the first screen and getWidth() on
     * the second; every draw subtracts it from track x.
     */
    private int step;
    private ValueAnimator valueAnimatorNextScreen;
    /**
     * When false, dispatchTouchEvent swallows every touch without moving anything.
     */
    private boolean eventAble = true;
    /**
     * Request flag read in onDraw, so the scroll starts only after eventPoint has been filled for
     * the current size.
     */
    private boolean toSecendScreen = false;

    public JSeekBar(Context context) {
        super(context);
    }

    public JSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: drawEventPoints recomputes eventPoint, which the thumb, the scroll request
     * and the label all read.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawEventPoints(canvas);
        drawCtrlPoint(canvas);
        if(toSecendScreen){
            moveNextScreen();
            // Cleared at once so each request starts only one scroll, even though the scroll keeps
            // invalidating.
            toSecendScreen = false;
        }

        if(inBlueScope == true){
            drawInBlueScope(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(bgColor);
        int backGroundStartPadding = dip2px(30, metrics);
        int bgLineWidth = dip2px(3,metrics);
        paint.setStrokeWidth(bgLineWidth);
        // The line runs from 30dp to twice the width, so it spans both screens; subtracting step
        // slides it left with the scroll.
        canvas.drawLine(backGroundStartPadding - step, getHeight() / 2,    // 起始点 左
                getWidth() * 2 - step, getHeight()  / 2, paint);     // 结束点
    }

    public void setEventAble(boolean flag){
        eventAble = flag;
    }

    private void drawEventPoints(Canvas canvas) {
        // Recomputed on every draw so the points follow the current view size.
        initPointArray();
        paint.setColor(pointColor);
        Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textSize = dip2px(13,metrics);
        pp.setTextSize(textSize);
        pp.setColor(Color.BLACK);
        int radius = dip2px(5,metrics);
        for (int i = 0; i < eventPoint.length; i++) {
            int x = eventPoint[i][0];
            int y = eventPoint[i][1];
            // Points 0 and 3, the start points of the two screens, get a smaller dot in the track
            // color below instead.
            if (i == 0 || i == 3) ;
            else {
                canvas.drawCircle(x - step+radius/2, y, radius, paint); // 小圆圈
            }
        }
        paint.setColor(bgColor);

        canvas.drawCircle(eventPoint[0][0] - step+radius/2, eventPoint[0][1], radius - 2, paint); // 小圆圈-起始点
        canvas.drawCircle(eventPoint[3][0] - step+radius/2, eventPoint[3][1], radius - 2, paint); // 小圆圈-第二屏起始点

        // Each label is shifted left by one text size per two characters so it sits roughly
        // centered under its dot; the four-character label at point 5 uses twice the shift.
        canvas.drawText("取车",eventPoint[1][0] - textSize - step+radius/2,getHeight() / 2 + radius + textSize,pp);// 结束点
        canvas.drawText("开门",eventPoint[2][0] - textSize - step+radius/2, getHeight() / 2 + radius+textSize, pp);
        canvas.drawText("锁门",eventPoint[4][0] - textSize - step+radius/2, getHeight() / 2 + radius+textSize, pp);
        canvas.drawText("结束用车",eventPoint[5][0] - textSize*2 - step+radius/2, getHeight() / 2 + radius+textSize, pp);
    }

    private void drawCtrlPoint(Canvas canvas) {
        paint.setColor(pointColor);
        // The default bitmap is the arrow, or the hold icon on the second screen; the status
        // checks below may replace it.
        BitmapDrawable b = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_right);//弹出屏幕的箭头
        if(CURRENT_SCREEN == 2){
            b = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_hold);
        }
        int width = b.getBitmap().getWidth();
        int height = b.getBitmap().getHeight();
        if (CONTROLRADIUS == 0) {
            // The first draw puts the thumb at point 0, where a snap home puts it.
            moveLeft = currentMoveDis = eventPoint[0][0] - width / 2;
        }
        // CONTROLRADIUS holds the bitmap width, not a radius; hit tests use it whole and snap
        // targets use half of it.
        CONTROLRADIUS = width;
        if (pointIconStatus == GETCAR) { // 图标的状态变化
            b = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_getcar);
        }
        if(pointIconStatus == HOLD){ // 图标的状态变化
            b = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_hold);
        }
        if(pointIconStatus == OPEN){
            b = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_open);
        }
        if(pointIconStatus == LOCK){
            b = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_lock);
        }
        if(pointIconStatus == OVER){
            b = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_over);
        }
        // While loading, the spinner is drawn centered on the target point, shifted back a full
        // width on the second screen, and the draggable thumb is not drawn.
        if(pointIconStatus == LOADING){
            b = (BitmapDrawable) this.getContext().getResources().getDrawable(R.drawable.seekbar_refresh);
            canvas.save();
            int transRight = 0;
            if(CURRENT_SCREEN == 2){
                transRight = getWidth();
            }
            canvas.translate(eventPoint[targetEvent][0]-transRight, eventPoint[targetEvent][1]);
            canvas.rotate(rotation);
            canvas.drawBitmap(b.getBitmap(), -CONTROLRADIUS/2, -CONTROLRADIUS/2, paint);
            canvas.restore();
        }
        if(pointIconStatus != LOADING){
            // The thumb's left edge goes at moveLeft minus step, and the bitmap is centered
            // vertically.
            canvas.drawBitmap(
                    b.getBitmap(), // 位图
                    moveLeft - step, // 移动距离
                    getHeight() / 2 - height / 2, // 高度
                    paint); // 画笔
        }
    }

    /**
     * 处于可还车区域
     * @param isIn
     */
    public void setInBlueScope(boolean isIn){
        inBlueScope = isIn;
        // Redraws at once so the label appears or disappears.
        invalidate();
    }

    /**
     * 处于可还车区域
     * @param canvas
     */
    private void drawInBlueScope(Canvas canvas) {
        int radius = dip2px(5,metrics);
        Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textSize = dip2px(13,metrics);
        pp.setTextSize(textSize);
        pp.setColor(Color.parseColor("#25BB82"));
        // Placed left of point 5 and above the track, shifted by step like everything else.
        canvas.drawText("已在可还车区域",eventPoint[5][0] - textSize*7/2 - step +radius/2,getHeight() / 2-radius - textSize, pp);// 结束点
    }

    /**
     * Example with width 1080 and density 3: point 0 is at 90 and point 1 at 918; walking is 360,
     * so points 2 to 5 sit at 1260, 1440, 1620 and 1980, which is 180, 360, 540 and 900 after a
     * scroll of 1080. All points share y = height / 2.
     */
    private void initPointArray() {
        int backGroundStartPadding = dip2px(30, metrics);
        eventPoint[0] = new int[]{backGroundStartPadding, getHeight() / 2};
        int backGroundEndPadding = dip2px(54, metrics);
        eventPoint[1] = new int[]{getWidth() - backGroundEndPadding, getHeight() / 2};

        int walking = getWidth()/3;

        // 第二屏的开门
        eventPoint[2] = new int[]{getWidth() + walking/2, getHeight() / 2 };
        eventPoint[3] = new int[]{getWidth() +walking, getHeight() / 2};
        eventPoint[4] = new int[]{getWidth() + getWidth() / 2, getHeight() / 2};

        // 第二屏的 结束用车
        eventPoint[5] = new int[]{getWidth() + getWidth() - walking/2, getHeight() / 2};
    }

    /**
     * Appends, so the call order decides which point each listener answers.
     */
    public void setEventCallBack(JSeekBarListener event) {
        events.add(event);
    }

    private void autoMove(){
        // The snap target is the point's x minus half the thumb width, so the thumb's center lands
        // on the point.
        int targetMiddleCtrlPointX = eventPoint[targetEvent][0]-CONTROLRADIUS/2;//永远从左上角开始
        // On the second screen, a plain release that did not end over a point goes to point 3.
        if(CURRENT_SCREEN == 2 && hitEventPoint != true && pointIconStatus == ARROW ){
            targetMiddleCtrlPointX = eventPoint[3][0]-CONTROLRADIUS/2;//已在可还车区域,记得直接滑到第二屏第一点
            targetEvent = 3;
        }

        // Animates the distance still to cover. For example, from 500 to a target of 300 the value
        // runs 0 to 200 and moveLeft falls from 500 to 300; a negative distance moves the thumb
        // right the same way.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,
                currentMoveDis- targetMiddleCtrlPointX);// 起始点-移动终点得出负数
        valueAnimator.setDuration(270);
        valueAnimator.setInterpolator(new BounceInterpolator());
        // Copies fix the target for this run, since later touches may change the fields before it
        // ends.
        int finalTargetX = targetMiddleCtrlPointX;
        int finalTargetEvent = targetEvent;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private boolean fired;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int)animation.getAnimatedValue();
                moveLeft = currentMoveDis -  value;
                // The bounce can reach the end value more than once, so fired limits the arrival
                // work to the first time; if start equals target, the first frame fires.
                if(moveLeft == finalTargetX && !fired){
                    fired = true;
                    currentMoveDis = moveLeft;

                    // The icon is chosen by comparing the thumb center with each point; landing on
                    // point 0 leaves the status unchanged.
                    if (finalTargetX+CONTROLRADIUS/2 == eventPoint[1][0]) {
                        pointIconStatus = GETCAR;
                    }
                    if (finalTargetX+CONTROLRADIUS/2 == eventPoint[3][0]) {
                        pointIconStatus = HOLD;
                    }
                    if (finalTargetX+CONTROLRADIUS/2 == eventPoint[2][0]) {
                        pointIconStatus = OPEN;
                    }
                    if (finalTargetX+CONTROLRADIUS/2 == eventPoint[4][0]) {
                        pointIconStatus = LOCK;
                    }
                    if (finalTargetX+CONTROLRADIUS/2 == eventPoint[5][0]) {
                        pointIconStatus = OVER;
                    }
                    doEvent(finalTargetEvent);
                }
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Handles touches here and returns true for all of them; super is never called, so
     * onTouchEvent and touch listeners are skipped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        if(eventAble == false){
            return true;
        }

        return_lable:
        switch (event.getAction()) {
            // x is in screen pixels while moveLeft is in track pixels. The first test fits the
            // unscrolled screen and the second subtracts one width for the scrolled one; both
            // accept presses within one thumb width of the left edge.
            case MotionEvent.ACTION_DOWN:
                // 不在动画中，按下到任意的控制图标都需要执行方法
                // 判断点击位置
                if (x > moveLeft - CONTROLRADIUS && x < moveLeft + CONTROLRADIUS) {
                    // 不在位移中
                    hitpoint = true;
                    lastClickPosX = x;
                    pointIconStatus = ARROW;// 此时的状态应当是初始状态
                }
                // 如果在第二屏调用用车
                if (x > moveLeft - getWidth() - CONTROLRADIUS && x < moveLeft-getWidth() + CONTROLRADIUS) {
                    // 不在位移中
                    hitpoint = true;
                    lastClickPosX = x;
                    pointIconStatus = HOLD;// 此时的状态应当是用车过程
                }

                break;
            case MotionEvent.ACTION_UP:
                // 如果没点在点上直接跳出
                if (!hitpoint) {
                    break return_lable;
                }

                // The drag's end becomes the animation's start.
                currentMoveDis = moveLeft;
                hitpoint = false;
                autoMove();

                break;
            case MotionEvent.ACTION_MOVE:
                if (!hitpoint) { // 不在点击在canvas中位移
                    break return_lable;
                }
                // 当前变化距离
                int dis = x - lastClickPosX;
                // The thumb moves by the finger's change since the press.
                moveLeft = currentMoveDis + dis;
                // 横隔式水平排查 每个点均应小于 小图标中心的x轴
                if ((moveLeft + CONTROLRADIUS > eventPoint[1][0])&&(moveLeft < eventPoint[1][0])) {
                    pointIconStatus = GETCAR;
                    targetEvent = 1;
                    hitEventPoint = true;
                    break return_lable;
                }
                if ((moveLeft + CONTROLRADIUS > eventPoint[2][0])&&(moveLeft < eventPoint[2][0])) {
                    pointIconStatus = OPEN;
                    targetEvent = 2;
                    hitEventPoint = true;
                    break return_lable;
                }
                if ((moveLeft + CONTROLRADIUS > eventPoint[4][0])&&(moveLeft < eventPoint[4][0])) {
                    pointIconStatus = LOCK;
                    targetEvent = 4;
                    hitEventPoint = true;
                    break return_lable;
                }
                if ((moveLeft + CONTROLRADIUS > eventPoint[5][0])&&(moveLeft < eventPoint[5][0])) {
                    pointIconStatus = OVER;
                    targetEvent = 5;
                    hitEventPoint = true;
                    break return_lable;
                }

                // Away from all points, release uses targetEvent as it was last set.
                hitEventPoint = false;
                pointIconStatus = ARROW;
                break;
        }

        // 重新绘图
        invalidate();
        return true;
    }

    /**
     * Calls the listener at the point's index; an index past the list throws an exception, which
     * is caught and printed like any failure inside the listener.
     */
    private void doEvent(int event) {
        try {
            events.get(event).afterSeekBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int dip2px(float dipVal, DisplayMetrics metrics) {
        // Adds 0.5 before truncating so the result rounds; for example, 30dp at density 2.625
        // gives 79.25, so 79.
        return (int) ((double) dipVal * metrics.density + 0.5);
    }

    /**
     * Runs two animations together: step scrolls from 0 to one width while autoMove brings the
     * thumb from point 3's x to half a thumb width left of it. The thumb ends centered on point 3,
     * and listener 3 fires.
     */
    public void moveNextScreen() {

        hitEventPoint = true;
        targetEvent = 3;
        pointIconStatus = ARROW;
        valueAnimatorNextScreen = ValueAnimator.ofInt(0, getWidth());
        valueAnimatorNextScreen.setDuration(270);
        valueAnimatorNextScreen.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimatorNextScreen.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                step = value;
                if(step == getWidth()){// 滑动完一屏宽度后即处于第二屏
                    CURRENT_SCREEN = 2;
                }
                invalidate();
            }
        });
        currentMoveDis = eventPoint[3][0];
        autoMove();
        valueAnimatorNextScreen.start();
    }

    /**
     * 缓慢转动
     */
    public void setInLoading() {
        pointIconStatus = LOADING;
        startLoading();
    }

    private void startLoading() {

        valueAnimatorLoading = ValueAnimator.ofInt(0, 360);
        valueAnimatorLoading.setDuration(750);
        valueAnimatorLoading.setInterpolator(new LinearInterpolator());
        valueAnimatorLoading.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                rotation = value;
                invalidate();
                // Restarts itself after each full turn while still LOADING, so the spin ends with
                // the next turn after the status changes.
                if(rotation == 360&&pointIconStatus == LOADING){
                    startLoading();
                }
            }
        });
        valueAnimatorLoading.start();
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pointIconStatus == LOADING
                && (valueAnimatorLoading == null || !valueAnimatorLoading.isStarted())) {
            startLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimatorLoading != null) {
            valueAnimatorLoading.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setToSecendScreen(boolean flag){
        toSecendScreen = flag;
    }

    /**
     * For screen 1, the thumb starts from point 1's snap position and bounces back to point 0,
     * firing listener 0. For screen 2, clearing hitEventPoint with status ARROW makes autoMove go
     * to point 3, but only if CURRENT_SCREEN is already 2.
     */
    public void homingInScreen(int screen) {
        if(screen == 1){
            // 设置着陆点
            targetEvent = 0;//第一屏第一点
            pointIconStatus = ARROW;
            currentMoveDis = eventPoint[1][0] - CONTROLRADIUS/2;
        }

        if (screen == 2){
            pointIconStatus = ARROW;
            hitEventPoint =false;
        }
        autoMove();
    }

    public int getCurrentScreen() {
        return CURRENT_SCREEN;
    }
}
