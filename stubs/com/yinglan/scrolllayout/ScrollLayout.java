// Stand-in for the ScrollLayout library (not served here): only the members this app calls.
// Slides its content up and down between three rests: CLOSED (pulled up to this layout's top),
// OPENED (maxOffset of it showing at the bottom) and EXIT (exitOffset showing). Progress is 0 at
// CLOSED and 1 at OPENED; the listener hears it, and each rest reached.
package com.yinglan.scrolllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yinglan.scrolllayout.content.ContentScrollView;

public class ScrollLayout extends FrameLayout {
    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private OnScrollChangedListener listener;
    private Status status = Status.CLOSED;
    private final int minOffset = 0;
    private int maxOffset;
    private int exitOffset;
    private boolean supportExit = true;
    private boolean allowHorizontalScroll = true;
    private float contentTop;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX, downY, lastY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return status;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        rest();
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
        rest();
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    /** False: a mostly sideways drag is taken by this layout too, instead of being left to the children. */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setToOpen() {
        jump(Status.OPENED);
    }

    public void scrollToOpen() {
        slide(Status.OPENED);
    }

    public void scrollToClose() {
        slide(Status.CLOSED);
    }

    /** From OPENED to CLOSED, otherwise to OPENED. */
    public void showOrHide() {
        if (status == Status.OPENED) {
            scrollToClose();
        } else {
            scrollToOpen();
        }
    }

    /** Called by a ContentScrollView inside when it scrolls. */
    public void onChildScroll(int top) {
        if (listener != null) listener.onChildScroll(top);
    }

    private float topOf(Status target) {
        switch (target) {
            case OPENED:
                return getHeight() - maxOffset;
            case EXIT:
                return getHeight() - exitOffset;
            default:
                return minOffset;
        }
    }

    private void moveTo(float top) {
        if (top == contentTop && getScrollY() == (int) -top) return;
        contentTop = top;
        scrollTo(0, (int) -top);
        float span = topOf(Status.OPENED) - minOffset;
        if (listener != null && getHeight() > 0) {
            listener.onScrollProgressChanged(span == 0 ? 0 : (top - minOffset) / span);
        }
    }

    private void finish(Status target) {
        status = target;
        if (listener != null) listener.onScrollFinished(target);
    }

    private void jump(Status target) {
        if (animator != null) animator.cancel();
        moveTo(topOf(target));
        finish(target);
    }

    private void slide(final Status target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(contentTop, topOf(target));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (!cancelled) finish(target);
            }
        });
        animator.start();
    }

    /** Keeps the content at the rest of the current status while nothing moves it. */
    private void rest() {
        if (animator == null && !dragging && getHeight() > 0) moveTo(topOf(status));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        rest();
    }

    private boolean innerCanScrollUp(View view) {
        if (view instanceof ContentScrollView) return view.canScrollVertically(-1);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (innerCanScrollUp(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                boolean vertical = Math.abs(dy) > touchSlop && (!allowHorizontalScroll || Math.abs(dy) > Math.abs(dx));
                // Fully pulled up, the content scrolls first; the layout moves only once it is at its top.
                if (vertical && (status != Status.CLOSED || dy > 0 && !innerCanScrollUp(this))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on the content are taken; those above it reach what lies beneath.
                lastY = ev.getY();
                return ev.getY() >= contentTop;
            case MotionEvent.ACTION_MOVE:
                if (animator != null) animator.cancel();
                dragging = true;
                float lowest = topOf(supportExit ? Status.EXIT : Status.OPENED);
                moveTo(Math.max(minOffset, Math.min(lowest, contentTop + ev.getY() - lastY)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    Status nearest = Status.CLOSED;
                    for (Status candidate : Status.values()) {
                        if (candidate == Status.EXIT && !supportExit) continue;
                        if (Math.abs(topOf(candidate) - contentTop) < Math.abs(topOf(nearest) - contentTop)) {
                            nearest = candidate;
                        }
                    }
                    slide(nearest);
                }
                return true;
            default:
                return true;
        }
    }
}
