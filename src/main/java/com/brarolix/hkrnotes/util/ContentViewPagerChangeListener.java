/*
 * Keeps a two-tab header in step with a ViewPager. It slides an indicator view by offsetWidth per
 * page and swaps the two label colours when a page is selected. pos holds the last selected page.
 * isAnim is set when a drag starts, and while it is set onPageScrolled moves the line with the
 * scroll. Idle and settling states snap the line back to pos * offsetWidth.
 */
package com.brarolix.hkrnotes.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brarolix.hkrnotes.R;

public class ContentViewPagerChangeListener implements ViewPager.OnPageChangeListener {
	private Context context;
	private TextView rental;
	private TextView charge;
	private View vline;
	private int pos;
	private int offsetWidth;
	private boolean isAnim;
	/**
	 * These values match ViewPager's idle, dragging and settling scroll states.
	 */
	private static final int SCROLL_END = 0;
	private static final int SCROLL_START = 1;
	private static final int SCROLL_ING = 2;

	public ContentViewPagerChangeListener(final Context context, final int offsetWidth, final TextView rental, final TextView charge, final View vline) {
		this.context = context;
		this.offsetWidth = offsetWidth;
		this.rental = rental;
		this.charge = charge;
		this.vline = vline;
	}

	@Override
	public void onPageSelected(final int position) {
		// Example: with offsetWidth 200, selecting page 1 puts the line at x = 200; page 0 gives
		// rental hkr_color_6 and charge hkr_color_3.
		vline.setTranslationX(offsetWidth * position);
		pos = position;
		rental.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.hkr_color_6 : R.color.hkr_color_3));
		charge.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.hkr_color_3 : R.color.hkr_color_6));
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		// Move the indicator line along with a user drag.
		if (isAnim) {
			// Only positive offsets move the line, scaled from offsetWidth alone without adding
			// position; an offset of 0.5 with a width of 200 gives x = 100.
			if (Float.compare(positionOffset, 0) == 1) {
				vline.setTranslationX((float) (offsetWidth * (double) positionOffset));
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		switch (state) {
			case SCROLL_END:
				vline.setTranslationX(pos * offsetWidth);
				break;
			case SCROLL_START:
				isAnim = true;
				break;
			case SCROLL_ING:
				isAnim = false;
				vline.setTranslationX(pos * offsetWidth);
				break;
			default:
				break;
		}
	}
}
