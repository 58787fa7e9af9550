/*
 * Moves a tab indicator line under two labels from a ViewPager's callbacks. While a drag is
 * underway the line follows the finger, it snaps to the selected page, and the labels swap colors.
 * offsetWidth is the distance between tab positions, so page n sits at n times it. pos keeps the
 * last selected page so that state changes can snap back to it.
 */
package com.rental.userinfo.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rental.userinfo.R;

public class ContentViewPagerChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * These match ViewPager's idle (0), dragging (1) and settling (2) state values.
     */
    private static final int SCROLL_END = 0;
    private static final int SCROLL_START = 1;
    private static final int SCROLL_ING = 2;

    private View vline;
    private int offsetWidth;
    private TextView rental;
    private TextView charge;
    private Context context;
    private int pos;
    private boolean isAnim;

    public ContentViewPagerChangeListener(Context context, int offsetWidth, TextView rental, TextView charge, View vline) {
        this.context = context;
        this.offsetWidth = offsetWidth;
        this.rental = rental;
        this.charge = charge;
        this.vline = vline;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (isAnim) {
            // Only positive offsets move the line, and only while dragging. For example, an offset
            // of 0.5 with offsetWidth 200 shifts it 100 px.
            if (Float.compare(positionOffset, 0) == 1) {
                vline.setTranslationX((float) ((double) offsetWidth * positionOffset));
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        vline.setTranslationX(position * offsetWidth);
        pos = position;
        // Page 0 gets hkr_color_6 on rental and hkr_color_3 on charge, and any other page reverses
        // them.
        rental.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.hkr_color_6 : R.color.hkr_color_3));
        charge.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.hkr_color_3 : R.color.hkr_color_6));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case SCROLL_END:
                vline.setTranslationX(pos * offsetWidth);
                break;
            case SCROLL_START:
                isAnim = true;
                break;
            // Settling stops the line following the finger and snaps it to pos, so it doesn't
            // drift while the pager animates.
            case SCROLL_ING:
                isAnim = false;
                vline.setTranslationX(pos * offsetWidth);
        }
    }
}
