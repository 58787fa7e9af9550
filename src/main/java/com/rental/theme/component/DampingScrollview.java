/*
 * Adds an overscroll bounce to a NestedScrollView. While the scroll position sits at the top or
 * bottom edge, each finger move shifts the first child by a quarter of the finger's travel. On
 * release, the child is animated and laid back to the bounds recorded in normal. normal is also
 * the state flag: empty means no displacement is active, set means the child is offset. Scroll
 * changes go to one listener, and touch offsets with the current scrollY go to another.
 */
package com.rental.theme.component;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 带回弹阻尼效果的滚动视图
 */

public class DampingScrollview extends NestedScrollView {

    /**
     * First child, captured after inflation; while it is null, touches go straight to the parent
     * and no damping happens.
     */
    private View inner;
    private double y;
    /**
     * Original child bounds, filled on the first edge move and cleared after the return animation.
     */
    private Rect normal = new Rect();
    private static final int SIZE = 4;
    private IOnDampingScrollChanged scrollChanged;
    private IOnScrollChanged iOnScrollChanged;
    private boolean animationAble = true;//是否需要动画
    private static final int DURATION = 200;

    public DampingScrollview(Context context) {
        super(context);
    }

    public DampingScrollview(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {

        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(iOnScrollChanged != null ){
            iOnScrollChanged.onChanged(l,t,oldl,oldt);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner == null) {
            return super.onTouchEvent(ev);
        } else {
            // commOnTouchEvent runs before the parent's handling, so the damping offset is applied
            // and the normal scroll logic still receives the event.
            commOnTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void commOnTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Animates only when a displacement was recorded and animation has not been
                // switched off with setNeedAnimation(false).
                if (isNeedAnimation() && animationAble) {
                    animation();
                }
                int direction = ev.getY() > y ? 1 : -1;

                hasChanged(ev.getY(), direction);
                break;
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setMove(ev);
                direction = ev.getY() > y ? 1 : -1;
                hasChanged(ev.getY(), direction);

                break;
            default:
                break;
        }
    }

    private void hasChanged(float y, int direction) {

        if (scrollChanged != null) {

            scrollChanged.changed(0, (float) (y - this.y));
            scrollChanged.getTop(getScrollY(), direction);
        }

    }

    private void setMove(MotionEvent ev) {

        // Example: a finger moving from y=100 to y=140 gives (100-140)/4 = -10, so the child's top
        // and bottom each grow by 10 and it slides down 10 px; the int cast truncates toward zero,
        // so -2.75 becomes -2.
        double delta = (y - ev.getY()) / SIZE;
        int move = (int) delta;
        // y advances on every move, so each step uses only the travel since the previous event.
        y = ev.getY();
        if (isNeedMove()) {


            // The first qualifying move only records the bounds and returns, so the child starts
            // moving from the second move onward.
            if (normal.isEmpty()) {

                normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                return;
            }


            inner.layout(inner.getLeft(), inner.getTop() - move, inner.getRight(), inner.getBottom() - move);
        }
    }


    // 开启动画移动
    public void animation() {

        TranslateAnimation tanslate = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
        tanslate.setDuration(DURATION);
        inner.startAnimation(tanslate);
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        // Clearing normal ends the displacement, so isNeedAnimation is false and the next edge
        // drag records fresh bounds.
        normal.setEmpty();
    }

    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    public void setNeedAnimation(boolean animationAble) {
        this.animationAble = animationAble;
    }

    /**
     * 是否需要移动布局 inner.getMeasuredHeight():获取的是控件的总高度
     * <p>
     * getHeight():获取的是滚动视图自身的高度
     */
    public boolean isNeedMove() {

        // offset is the largest scroll position; when the child is shorter than the view it is
        // negative, and only scrollY 0 matches.
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == offset) {
            return true;
        }

        return false;
    }

    public void setScrollChanged(IOnDampingScrollChanged scrollChanged) {
        this.scrollChanged = scrollChanged;

    }

    public void setOnScrollChanged(IOnScrollChanged iOnScrollChanged){
        this.iOnScrollChanged = iOnScrollChanged;
    }
}
