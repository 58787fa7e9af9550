/*
 * Horizontal scroll strip of thumbnails that reports its scroll offset to a ScrollLifeCircle
 * listener and can select one thumbnail by index. Releasing a touch starts a polling loop on the
 * handler. The loop rereads getScrollX every 5 ms until two reads match, and passes each reading
 * through onScroll. moveByIndex expects the single child to be a LinearLayout whose items each
 * hold an R.id.border view. It uses that container's height as the width of one item.
 */
package com.brarolix.hkr.branchmodule.command;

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
import com.brarolix.hkr.branchmodule.R;

public class AlbumThumbList extends HorizontalScrollView{
	private int lastIndex;
	private int lastScrollX;
	private ScrollLifeCircle scrollLife;
	/**
	 * Each message compares the current offset with the last one, and only a change schedules
	 * another message. The loop therefore ends on the first tick where the fling has settled.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int scrollX = getScrollX();
			if(lastScrollX != scrollX){
				lastScrollX = scrollX;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			// Runs on every tick, including the settling one, so the listener always receives the
			// final offset.
			onScroll();
		}
	};

	public AlbumThumbList(Context context) {
		super(context);
		init();
	}
	
	public AlbumThumbList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public AlbumThumbList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					handler.sendMessageDelayed(handler.obtainMessage(), 5);
				}
				// Returning false leaves the event to HorizontalScrollView, so normal scrolling
				// and flinging still happen.
				return false;
			}
		});
	}
	
	private void onScroll(){
		if(scrollLife != null)
			scrollLife.scrolling(getScrollX());
	}
	
	private void onScrollOver(){
		int width = getChildAt(0).getHeight();
		int tartScrollX = (getScrollX() + width/2) / width;
		ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), tartScrollX*width);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int scrollX = (Integer)animation.getAnimatedValue();
				scrollTo(scrollX, 0);
				if(scrollLife != null)
					scrollLife.scrolling(getScrollX());
			}
		});
		animator.setDuration(1000).start();
	}
	
	public void setScrollLife(ScrollLifeCircle scrollLife) {
		this.scrollLife = scrollLife;
	}
	
	public void moveByIndex(int index){
		LinearLayout llContainer = (LinearLayout) getChildAt(0);
		for (int i = 0; i < llContainer.getChildCount(); i++) {
			View border = llContainer.getChildAt(i).findViewById(R.id.border);
			if(i == index){
				border.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(border, View.VISIBLE);
			}else{
				border.setVisibility(View.INVISIBLE);
				VdsAgent.onSetViewVisibility(border, View.INVISIBLE);
			}
		}
		// The offset is index times the container height; for example, index 3 with a 120 px tall
		// container scrolls to x = 360.
		scrollTo(getChildAt(0).getHeight() * index, 0);
		lastIndex = index;
	}

	public interface ScrollLifeCircle{
		public void scrolling(int scrollX);
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

}
