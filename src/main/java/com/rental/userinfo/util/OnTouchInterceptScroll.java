/*
 * A touch listener that dims one arrow icon, next or previous depending on clickType, while it is
 * pressed. At release it decides whether the gesture was a scroll. Down records the start point
 * and time and resets the distance, each move adds the absolute x and y change since the last
 * event, and up or cancel restores the alpha and stores the elapsed time. Only the up event of a
 * gesture lasting over 200 ms and travelling more than 10 px on one axis is consumed. This keeps a
 * long drag from reaching the view's own click handling.
 */
package com.rental.userinfo.util;

import android.view.MotionEvent;
import android.view.View;

import com.rental.theme.component.FontIcon;

public class OnTouchInterceptScroll implements View.OnTouchListener {

    private FontIcon next;
    private FontIcon previous;
    private ClickType clickType;
    /**
     * After the first move, downX and downY hold the last reported point rather than the starting
     * one.
     */
    private double downX;
    private double downY;
    private long currentMS;
    private long moveTime;
    private double moveX;
    private double moveY;

    private static final float UN_CLICK_ALPA = 1.0f;
    private static final float CLICK_ALPA = 0.6f;
    private static final long MIN_MOVE_TIME = 200;
    private static final long MAX_X = 10;
    private static final long MAX_Y = 10;

    public OnTouchInterceptScroll(FontIcon next, FontIcon previous, ClickType clickType) {
        this.next = next;
        this.previous = previous;
        this.clickType = clickType;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dealDown(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                dealUp();
                // For example, a 300 ms press that drifted 15 px sideways is consumed, while a 150
                // ms swipe of any length passes through.
                if (moveTime > MIN_MOVE_TIME) {
                    if (moveX > MAX_X || moveY > MAX_Y) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Summing the distance of each event counts back-and-forth motion in full, so
                // jitter adds up even when the finger ends where it began.
                moveX += Math.abs(motionEvent.getX() - downX);
                moveY += Math.abs(motionEvent.getY() - downY);
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel only restores the alpha and timing. It never consumes the event.
                dealUp();
                break;
            default:
                break;
        }
        return false;
    }

    private void dealDown(MotionEvent motionEvent) {
        downX = motionEvent.getX();
        downY = motionEvent.getY();
        moveX = 0;
        moveY = 0;
        currentMS = System.currentTimeMillis();
        if (clickType == ClickType.NEXT) {
            next.setAlpha(CLICK_ALPA);
        }
        if (clickType == ClickType.PREVIOUS) {
            previous.setAlpha(CLICK_ALPA);
        }
    }

    private void dealUp() {
        if (clickType == ClickType.NEXT) {
            next.setAlpha(UN_CLICK_ALPA);
        }
        if (clickType == ClickType.PREVIOUS) {
            previous.setAlpha(UN_CLICK_ALPA);
        }
        moveTime = System.currentTimeMillis() - currentMS;
    }

    public enum ClickType {

        PREVIOUS,
        NEXT,

    }
}
