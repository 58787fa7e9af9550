/*
 * Lays out a single row of bordered text tags and drops any tag that would not fit. addPackageTag
 * replaces the children. onMeasure records the row width and sets the height to the first tag's.
 * onLayout then walks the tags from left to right and removes the first one that overflows,
 * together with everything after it.
 */
package com.brarolix.hkr.branchmodule.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prilanex.theme.utils.ScreenUtil;
import com.brarolix.hkr.branchmodule.R;

import java.util.List;

public class PackageTagViewImpl extends LinearLayout {

	private Drawable startBg;
	private Drawable middleBg;
	private Drawable endBg;
	private Drawable commonBg;

	private Context context;
	private int measuredWidth;
	/**
	 * Space between tags, also used as each tag's horizontal padding. It is 5 dp converted to
	 * pixels.
	 */
	private int gap;

	public PackageTagViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		gap = ScreenUtil.dip2px(context, 5);
		initDrawable();
	}

	private void initDrawable() {
		startBg = context.getResources().getDrawable(R.mipmap.price_package_start);
		middleBg = context.getResources().getDrawable(R.mipmap.price_package_middle);
		endBg = context.getResources().getDrawable(R.mipmap.price_package_end);
		commonBg = context.getResources().getDrawable(R.mipmap.price_package_common);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example with width 200 and gap 10, for tags 80 wide: the first ends at 80 and the second
		// at 170. The third would end at 260, which is over 200, so it and any later tags are
		// removed. Stepping by gap matches the left margin that every tag except the first
		// receives.
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			int right = left + view.getMeasuredWidth();

			if (right > measuredWidth) {// 当有一个子View的宽度超出父容器的宽度之后, 那么将留下不能完全显示的子容器view remove掉
				this.removeViews(i, getChildCount() - i);
				break;
			}
			left = right + gap;
		}
		// Runs after the removal, so only the tags that fit get positioned.
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredHeight = getMeasuredHeight();
		measuredWidth = getMeasuredWidth();
		int height = measuredHeight;
		// With no tags the height measured by super is kept.
		if (getChildCount() > 0) {
			height = getChildAt(0).getMeasuredHeight();
		}
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	public void addPackageTag(List<String> tags) {

		// Each call replaces the previous tags. Null or empty input leaves the row empty.
		this.removeAllViews();
		if (tags == null || tags.size() == 0) {
			return;
		}

		// A single tag takes the common drawable. With several tags, the first, middle and last
		// drawables are picked by position.
		if (tags.size() == 1) {
			setElectricQuantityIcon(tags.get(0), commonBg, true);
		} else {
			for (int i = 0; i < tags.size(); i++) {
				if (i == 0) {
					setElectricQuantityIcon(tags.get(i), startBg, true);
				} else if (i == tags.size() - 1) {
					setElectricQuantityIcon(tags.get(i), endBg, false);
				} else {
					setElectricQuantityIcon(tags.get(i), middleBg, false);
				}
			}
		}
	}

	private void setElectricQuantityIcon(String electricQuantity, Drawable bg,
										 boolean style) {
		IRectTextViewImpl textView = new IRectTextViewImpl(context, "#ffb6b6b6");

		textView.setText(electricQuantity);
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setTextSize(12);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// style is true only for the first tag, which gets no left margin.
		if (!style) {
			linearParams.leftMargin = gap;
		}

		textView.setPadding(gap, 0, gap, 0);
		this.addView(textView, linearParams);
	}

}
