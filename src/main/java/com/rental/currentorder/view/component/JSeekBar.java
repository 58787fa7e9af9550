/*
 * Draws a progress track two view widths long, with six event points and a draggable thumb bitmap,
 * then animates the thumb onto the chosen point and notifies a listener. Each onDraw rebuilds the
 * point positions from the view size and paints the track, points, labels and thumb, all shifted
 * left by step, the horizontal scroll offset. Dragging moves the thumb; on release autoMove
 * bounces it to targetEvent and, on arrival, sets its icon and calls the listener registered at
 * that point's index. setToSecendScreen makes the next draw scroll the track by one view width and
 * park the thumb on point 3, and setInLoading spins a refresh icon while the state stays LOADING.
 */
package com.rental.currentorder.view.component;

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

import com.rental.currentorder.R;
import com.rental.currentorder.view.JSeekBarListener;

import java.util.ArrayList;
import java.util.List;

public class JSeekBar extends View {

    /**
     * Fill colour for event points 1, 2, 4 and 5, which are the drag targets.
     */
    private int pointColor = Color.parseColor("#1FA67B");
    // 滚动条背景色
    private int bgColor = Color.parseColor("#C7C7CC");
    // 画笔对象
    private Paint paint = new Paint();
    // notification event point position;
    private int eventPoint[][] = new int[6][];
    //当前控制点的状态
    private static int ARROW = 1;
    /**
     * These are the values of pointIconStatus; each picks the thumb bitmap in drawCtrlPoint, and
     * LOADING draws a spinning icon in place of the thumb.
     */
    private static int LOADING = 2;
    private static int GETCAR = 3;
    private static int SCREEN = 4;
    private static int HOLD = 5;
    private static int OPEN = 6;
    private static int LOCK = 7;
    private static int OVER = 8;

    private static int RESET = 9;

    /**
     * Width of the thumb bitmap in pixels, refreshed on each draw and zero until the first one;
     * hit tests use it whole, and arrival checks use half of it as the offset to the thumb's
     * centre.
     */
    private int CONTROLRADIUS;
    // 触点是否在控制块上
    private boolean hitpoint;
    // 当前控制块移动的距离
    private int moveLeft = 0;

    // currentPointState
    private int pointIconStatus = ARROW;

    // 上一次点击的位置
    private int lastClickPosX;
    /**
     * Thumb left edge when the current drag or animation began; a drag adds the finger's travel to
     * it, and autoMove animates from it to the target.
     */
    private int currentMoveDis;
    /**
     * Refresh icon angle in degrees, 0 to 360, written by the loading animator.
     */
    private int rotation;

    // screen density
    private DisplayMetrics metrics = getResources().getDisplayMetrics();
    /**
     * Listeners indexed by event point: doEvent(i) calls the one added i-th, so registration order
     * must match point indices 0 to 5.
     */
    private List<JSeekBarListener> events = new ArrayList<>();
    // hit the point
    private boolean hitEventPoint;
    // event target
    private int targetEvent;
    // 第几屏
    private int CURRENT_SCREEN = 1;

    public JSeekBar(Context context) {
        super(context);
    }

    public JSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas gp) {
        super.onDraw(gp);
        drawBackground(gp);
        drawEventPoints(gp);
        drawCtrlPoint(gp);
        // The scroll starts from a draw because moveNextScreen reads eventPoint and getWidth,
        // which are only ready once the view is laid out and drawn; clearing the flag keeps it to
        // one run.
        if (toSecendScreen) {
            moveNextScreen();
            toSecendScreen = false;
        }
        if (inBlueScope) {
            drawInBlueScope(gp);
        }
    }

    /**
     * 绘制滚动条背景
     *
     * @param gp
     */
    private void drawBackground(Canvas gp) {
        paint.setColor(bgColor);
        int left = dip2px(30, metrics);
        // The track runs along the vertical middle from 30dp to twice the view width, so it spans
        // both screens before the step shift.
        int right = getWidth() * 2;
        int bottomY = getHeight() / 2;
        int strokeWidth = dip2px(3, metrics);
        paint.setStrokeWidth(strokeWidth);
        gp.drawLine(left - step, bottomY, right - step, bottomY, paint);
    }

    private boolean eventAble = true;

    public void setEventAble(boolean able) {
        eventAble = able;
    }

    /**
     * 绘制物理事件点
     *
     * @param gp
     */
    private void drawEventPoints(Canvas gp) {
        // Positions depend on the view size, so they are rebuilt on every draw before anything
        // reads eventPoint.
        initPointArray();
        paint.setColor(pointColor);

        // 开始绘制
        int textFontSize = 13;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textFontSize = dip2px(textFontSize, metrics);
        textPaint.setTextSize(textFontSize);
        textPaint.setColor(Color.BLACK);
        // deta is the dot radius, 5dp, and each dot's centre sits deta/2 to the right of its
        // point's x.
        int deta = dip2px(5, metrics);
        for (int i = 0; i < eventPoint.length; i++) {
            int x = eventPoint[i][0];
            int y = eventPoint[i][1];
            // Points 0 and 3 are not drag targets and get the smaller track-coloured dot drawn
            // below.
            if (i != 0 && i != 3)
                gp.drawCircle(x - step + deta / 2, y, deta, paint);
        }
        paint.setColor(bgColor);
        int x0 = eventPoint[0][0];
        int y0 = eventPoint[0][1];
        gp.drawCircle(x0 - step + deta / 2, y0, deta - 2, paint);
        int x1 = eventPoint[3][0];
        int y1 = eventPoint[3][1];
        gp.drawCircle(x1 - step + deta / 2, y1, deta - 2, paint);

        // Each label is shifted left by one font size per two characters to sit roughly centred
        // under its point, so the two-character labels move by one size and the four-character
        // label by two.
        gp.drawText("取车", eventPoint[1][0] - textFontSize - step + deta / 2, getHeight() / 2 + deta + textFontSize, textPaint);
        gp.drawText("开门", eventPoint[2][0] - textFontSize - step + deta / 2, getHeight() / 2 + deta + textFontSize, textPaint);
        gp.drawText("锁门", eventPoint[4][0] - textFontSize - step + deta / 2, getHeight() / 2 + deta + textFontSize, textPaint);
        gp.drawText("结束用车", eventPoint[5][0] - textFontSize * 2 - step + deta / 2, getHeight() / 2 + deta + textFontSize, textPaint);
    }

    private void drawCtrlPoint(Canvas gp) {
        paint.setColor(pointColor);
        // 绘制控制点
        BitmapDrawable bitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_right);
        // On screen 2 the default thumb image is the hold icon; a pointIconStatus below can still
        // override it.
        if (CURRENT_SCREEN == 2) {
            bitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_hold);
        }
        int cw = bitmap.getBitmap().getWidth();
        int ch = bitmap.getBitmap().getHeight();
        if (CONTROLRADIUS == 0) {
            // The first draw puts the thumb at point 0, where a snap home puts it.
            moveLeft = currentMoveDis = eventPoint[0][0] - cw / 2;
        }
        CONTROLRADIUS = cw;

        if (pointIconStatus == GETCAR) {  //hit gerCar
            bitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_getcar);
        }
        if (pointIconStatus == HOLD) {
            bitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_hold);
        }
        if (pointIconStatus == OPEN) {
            bitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_open);
        }
        if (pointIconStatus == LOCK) {
            bitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_lock);
        }

        if (pointIconStatus == OVER) {
            bitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_over);
        }
        // The refresh icon is centred on the target point and rotated about it; on screen 2 the
        // translation subtracts the view width to match step after the scroll.
        if (pointIconStatus == LOADING) {
            bitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_refresh);
            gp.save();
            int YOffset;
            if (CURRENT_SCREEN == 2) {
                YOffset = getWidth();
            } else {
                YOffset = 0;
            }
            gp.translate(eventPoint[targetEvent][0] - YOffset, eventPoint[targetEvent][1]);
            gp.rotate(rotation);
            gp.drawBitmap(bitmap.getBitmap(), -CONTROLRADIUS / 2, -CONTROLRADIUS / 2, paint);
            gp.restore();
        }
        if (pointIconStatus != LOADING) {
            // moveLeft is the thumb's left edge, and subtracting step keeps the thumb with the
            // scrolled track.
            gp.drawBitmap(bitmap.getBitmap(), moveLeft - step, getHeight() / 2 - ch / 2, paint);
        }
    }

    /**
     * When set, each draw adds a green note above point 5; the setter redraws at once.
     */
    private boolean inBlueScope;

    public void setInBlueScope(boolean isIn) {
        this.inBlueScope = isIn;
        invalidate();
    }

    private void drawInBlueScope(Canvas gp) {
        int deta = dip2px(5, metrics);
        int textFontSize = 13;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textFontSize = dip2px(textFontSize, metrics);
        textPaint.setTextSize(textFontSize);
        textPaint.setColor(Color.parseColor("#25BB82"));
        // Shifting left by 3.5 font sizes centres the seven-character note over point 5, and it
        // sits deta plus one font size above the track.
        gp.drawText("已在可还车区域", eventPoint[5][0] - textFontSize * 7 / 2 - step + deta / 2, getHeight() / 2 - deta - textFontSize, textPaint);
    }

    /**
     * Points 0 and 1 lie on the first screen and points 2 to 5 one view width further right. With
     * width 1080 and density 3, point 0 is at 90 and point 1 at 918; duan is 360, so point 2 is at
     * 1260, 3 at 1440, 4 at 1620 and 5 at 1980, which show at 180, 360, 540 and 900 after the 1080
     * scroll.
     */
    private void initPointArray() {
        int startX = dip2px(30, metrics);
        eventPoint[0] = new int[]{startX, getHeight() / 2};
        //取车icon的位置
        eventPoint[1] = new int[]{getWidth() - dip2px(54, metrics), getHeight() / 2};
        int duan = getWidth() / 3;
        eventPoint[2] = new int[]{getWidth() + duan / 2, getHeight() / 2};
        eventPoint[3] = new int[]{getWidth() + duan, getHeight() / 2};
        eventPoint[4] = new int[]{getWidth() + getWidth() / 2, getHeight() / 2};
        eventPoint[5] = new int[]{getWidth() + getWidth() - duan / 2, getHeight() / 2};
    }

    /**
     * Appends, so the listener's position in the list decides which event point fires it.
     */
    public void setEventCallBack(JSeekBarListener listener) {
        events.add(listener);
    }

    private void autoMove() {
        // Targets the point's x minus half the thumb width, so the thumb comes to rest centred on
        // it.
        int event = eventPoint[targetEvent][0] - CONTROLRADIUS / 2;
        //2屏自动返回  并且不在事件点
        if (CURRENT_SCREEN == 2 && !hitEventPoint && pointIconStatus == ARROW) {
            event = eventPoint[3][0] - CONTROLRADIUS / 2;
            targetEvent = 3;
        }
        final int finalTargetEvent = targetEvent;
        final int finalTargetX = event;
        // The bounce can reach the target value more than once, so arrived makes the icon update
        // and listener call run once per animation.
        final boolean[] arrived = new boolean[1];
        // Animates the distance still to travel: at value d, moveLeft is currentMoveDis - d,
        // ending on the target. If the thumb is already there the range is 0 to 0, and the first
        // update counts as arrival.
        ValueAnimator animator = ValueAnimator.ofInt(0, currentMoveDis - event);
        animator.setDuration(270);
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                moveLeft = currentMoveDis - currentValue;
                if (moveLeft == finalTargetX && !arrived[0]) {
                    arrived[0] = true;
                    // Stores the resting position so the next drag starts from it.
                    currentMoveDis = moveLeft;
                    // The icon follows from the point the thumb's centre lands on; landing on
                    // point 0 keeps the current icon.
                    if (finalTargetX + CONTROLRADIUS / 2 == eventPoint[1][0]) {
                        pointIconStatus = GETCAR;
                    }
                    if (finalTargetX + CONTROLRADIUS / 2 == eventPoint[3][0]) {
                        pointIconStatus = HOLD;
                    }
                    if (finalTargetX + CONTROLRADIUS / 2 == eventPoint[2][0]) {
                        pointIconStatus = OPEN;
                    }
                    if (finalTargetX + CONTROLRADIUS / 2 == eventPoint[4][0]) {
                        pointIconStatus = LOCK;
                    }
                    if (finalTargetX + CONTROLRADIUS / 2 == eventPoint[5][0]) {
                        pointIconStatus = OVER;
                    }
                    // Uses the index captured at the start rather than targetEvent, which a later
                    // touch may have changed.
                    doEvent(finalTargetEvent);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // x is in view coordinates while moveLeft is in track coordinates, and the two differ by
        // step once the track has scrolled.
        int x = (int) ev.getX();
        // While disabled, every touch is consumed and ignored, with no redraw.
        if (!eventAble)
            return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Counts as a grab anywhere within one thumb width on either side of moveLeft.
                if (x > moveLeft - CONTROLRADIUS && x < moveLeft + CONTROLRADIUS) {
                    hitpoint = true;
                    lastClickPosX = x;
                    pointIconStatus = ARROW;
                }
                // Same test shifted by one view width, matching where the thumb is drawn after the
                // second-screen scroll; a grab there shows the hold icon.
                if (x > moveLeft - getWidth() - CONTROLRADIUS && x < moveLeft - getWidth() + CONTROLRADIUS) {
                    hitpoint = true;
                    lastClickPosX = x;
                    pointIconStatus = HOLD;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (hitpoint) {
                    // Commits the dragged position as the start of the bounce animation.
                    currentMoveDis = moveLeft;
                    hitpoint = false;
                    autoMove();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (hitpoint) {
                    int diff = x - lastClickPosX;
                    // Moves the thumb by the finger's travel since the down event, so
                    // currentMoveDis 90 and a 200px drag give 290.
                    moveLeft = currentMoveDis + diff;
                    // v is the thumb's right edge. A point counts as hit when its x lies strictly
                    // between the thumb's edges, checked in the order 1, 2, 4, 5, so the first
                    // match wins.
                    int v = moveLeft + CONTROLRADIUS;
                    if (v > eventPoint[1][0] && moveLeft < eventPoint[1][0]) {
                        pointIconStatus = GETCAR;
                        targetEvent = 1;
                        hitEventPoint = true;
                    } else if (v > eventPoint[2][0] && moveLeft < eventPoint[2][0]) {
                        pointIconStatus = OPEN;
                        targetEvent = 2;
                        hitEventPoint = true;
                    } else if (v > eventPoint[4][0] && moveLeft < eventPoint[4][0]) {
                        pointIconStatus = LOCK;
                        targetEvent = 4;
                        hitEventPoint = true;
                    } else if (v > eventPoint[5][0] && moveLeft < eventPoint[5][0]) {
                        pointIconStatus = OVER;
                        targetEvent = 5;
                        hitEventPoint = true;
                    } else {
                        // targetEvent returns to point 0, so release snaps back to the start.
                        // On screen 2, autoMove sends the thumb to point 3 instead.
                        targetEvent = 0;
                        hitEventPoint = false;
                        pointIconStatus = ARROW;
                    }
                }
                break;
            }
        }
        invalidate();
        // super is never called, so this view's own touch listeners and onTouchEvent are bypassed,
        // and every event is reported as handled.
        return true;
    }


    /**
     * Calls the listener at the point's index; a missing listener, or one that throws, is caught
     * and printed, so the animation still finishes.
     */
    private void doEvent(int targetStatus) {
        try {
            JSeekBarListener event = events.get(targetStatus);
            event.afterSeekBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int dip2px(float dpValue, DisplayMetrics dm) {
        // Rounds to the nearest pixel: 30dp at density 2.625 is 78.75, which becomes 79 after
        // adding 0.5.
        return (int) ((double) dpValue * dm.density + 0.5);
    }

    // 第二屏滚动偏移
    private int step;
    private ValueAnimator valueAnimatorNextScreen;
    /**
     * Kept so the attach and detach callbacks can restart or cancel the spin.
     */
    private ValueAnimator valueAnimatorLoading;

    /**
     * 移动到第二屏
     */
    public void moveNextScreen() {
        // hitEventPoint set to true stops autoMove from redirecting, so the thumb parks on point
        // 3, where arrival shows the hold icon and calls listener 3.
        hitEventPoint = true;
        targetEvent = 3;
        pointIconStatus = ARROW;
        // step runs from 0 to one view width, sliding the whole track left; CURRENT_SCREEN becomes
        // 2 only once step reaches the full width.
        valueAnimatorNextScreen = ValueAnimator.ofInt(0, getWidth());
        valueAnimatorNextScreen.setDuration(270);
        valueAnimatorNextScreen.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimatorNextScreen.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step = (Integer) animation.getAnimatedValue();
                if (step == getWidth()) {
                    CURRENT_SCREEN = 2;
                }
                invalidate();
            }
        });
        // Starting from point 3's x makes autoMove slide the thumb half its width to centre it,
        // while the scroll runs alongside.
        currentMoveDis = eventPoint[3][0];
        autoMove();
        valueAnimatorNextScreen.start();
    }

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
                rotation = (Integer) animation.getAnimatedValue();
                invalidate();
                // At a full turn it starts a fresh animator if the state is still LOADING, so the
                // spin repeats until pointIconStatus changes; each restart replaces
                // valueAnimatorLoading.
                if (rotation == 360 && pointIconStatus == LOADING)
                    startLoading();
            }
        });
        valueAnimatorLoading.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach cancels the spin, so reattaching while still loading starts it again.
        if (pointIconStatus == LOADING && (valueAnimatorLoading == null || !valueAnimatorLoading.isStarted())) {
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

    public void setToSecendScreen(boolean to) {
        // No redraw is requested here, so the scroll starts only at the next draw.
        toSecendScreen = to;
    }

    private boolean toSecendScreen = false;

    /**
     * For screen 1 the animation starts at point 1 and returns the thumb to point 0, calling
     * listener 0 on arrival. For screen 2 the cleared hit makes autoMove send it to point 3. Any
     * other value changes no state before autoMove.
     */
    public void homingInScreen(int screen) {
        //第一屏的逻辑
        if (screen == 1) {
            targetEvent = 0;
            pointIconStatus = ARROW;
            currentMoveDis = eventPoint[1][0] - CONTROLRADIUS / 2;
        }

        //第二屏：清除事件点命中状态
        if (screen == 2) {
            pointIconStatus = ARROW;
            hitEventPoint = false;
        }
        autoMove();
    }

    public int getCurrentScreen() {
        return CURRENT_SCREEN;
    }
}
