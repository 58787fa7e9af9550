/*
 * A horizontal thumbnail strip that keeps reporting its scroll offset to a ScrollLifeCircle
 * listener after a finger lift, until scrolling settles. moveByIndex highlights one thumb's border
 * and jumps the strip to that thumb. The touch listener starts a handler loop that reposts itself
 * every 5 ms while getScrollX keeps changing. Each pass calls onScroll.
 */
package com.rental.branch.command;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.branch.R;

@SuppressWarnings("unused")
public class AlbumThumbList
		extends HorizontalScrollView {

	private ScrollLifeCircle scrollLife;

	private int lastIndex;

	/**
	 * The single callback receives the current scrollX on every polling pass.
	 */
	public interface ScrollLifeCircle {

		public void scrolling(int scrollX);
	}

	public AlbumThumbList(Context context) {
		super(context);
		init();
	}

	public AlbumThumbList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AlbumThumbList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets HorizontalScrollView still handle the touch. Only the lift
				// starts polling, so the fling that follows is tracked.
				if(event.getAction()==MotionEvent.ACTION_UP){
					handler.sendMessageDelayed(handler.obtainMessage(), 5);
				}
				return false;
			}
			
		});
	}

	// Polls the scroll position until it stops changing, reporting each step
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For example, offsets 120, 180, 180 give three callbacks; the third sees no change,
			// posts nothing more and ends the loop.
			int scrollX = getScrollX();
			if (lastScrollX != scrollX) {
				lastScrollX = scrollX;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			onScroll();
		}
	};
	/**
	 * Starts at 0 and is only updated here, so the first pass after an unmoved lift at x 0 reports
	 * once and stops.
	 */
	private int lastScrollX;

	private void onScroll() {

		if (scrollLife != null) {
			scrollLife.scrolling(getScrollX());
		}
	}

	private void onScrollOver() {
		View item = getChildAt(0);
		int width = item.getHeight();

		int index = (getScrollX() + width / 2) / width;
		ValueAnimator va = ValueAnimator.ofInt(getScrollX(), index * width);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int x = (int) animation.getAnimatedValue();
				scrollTo(x, 0);
				if (scrollLife != null) {
					scrollLife.scrolling(getScrollX());
				}
			}
		});
		va.setDuration(1000).start();
	}

	public void setScrollLife(ScrollLifeCircle scrollLife) {
		this.scrollLife = scrollLife;
	}

	public void moveByIndex(int index) {
		// Assumes the only child is a LinearLayout whose children each contain a view with id
		// border; exactly the one at index becomes visible.
		LinearLayout listLayout = (LinearLayout) getChildAt(0);
		for (int i = 0; i < listLayout.getChildCount(); i++) {
			View borderView = listLayout.getChildAt(i).findViewById(R.id.border);

			if (i == index) {
				borderView.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(borderView, View.VISIBLE);

			} else {
				borderView.setVisibility(View.INVISIBLE);
				VdsAgent.onSetViewVisibility(borderView, View.INVISIBLE);
			}
		}
        // The step per index is the height of the strip's child, so index 3 with a height of 100
        // scrolls to x = 300.
        int defaultWidth = getChildAt(0).getHeight();
		scrollTo(defaultWidth * index, 0);
		// Stored only for callers through getLastIndex; nothing here reads it back.
		lastIndex = index;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

}
