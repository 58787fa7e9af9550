/*
 * A ViewPager that, while noScroll is set, ignores swipes and takes its height from the current
 * page. In that mode both touch handlers return false, so the pager neither consumes nor
 * intercepts gestures and its pages still receive them. onMeasure measures the current page's
 * Fragment view and pins the pager to exactly that height.
 */
package com.rental.personal.customview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 禁止左右滑动的viewpager
 */

public class NoScrollWrapHightViewPager extends ViewPager {
    /**
     * True from construction, so swiping stays off until setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public NoScrollWrapHightViewPager(Context context) {
        super(context);
    }

    public NoScrollWrapHightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public boolean onTouchEvent(MotionEvent ev) {  //禁止左右滑动
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }


    public boolean onInterceptTouchEvent(MotionEvent ev) {  //禁止上下左右滑动
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
//高度取当前页面的测量高度
        int height = 0;
        int curr=getCurrentItem();
        PagerAdapter adapter=getAdapter();
        View view=null;
        if(adapter!=null&&adapter.getCount()>0){
            // The cast requires an adapter whose items are Fragments, and getView() stays null
            // until that Fragment has created its view.
            Object object=adapter.instantiateItem(this,curr);//返回当前页面
            Fragment fragment= (Fragment) object;
            view=fragment.getView();
        }

            if(view!=null){
                // Measuring with an UNSPECIFIED height lets the page report its full content
                // height instead of being clipped to the pager's incoming bound.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height=view.getMeasuredHeight();
            }

            // With no adapter, no pages or no page view yet, height is still 0, so the pager is
            // laid out with exactly zero height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
