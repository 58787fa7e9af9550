/*
 * Touch listener that dims one arrow icon while it is pressed and tells a tap from a drag. A down
 * event records the start point and time and sets the chosen icon's alpha to 0.6. Move events add
 * up the distance travelled on each axis. Up and cancel events restore alpha 1.0 and record how
 * long the press lasted. Only an up event can return true, when the press lasted over 200 ms and
 * travel exceeded 10 px on either axis.
 */
package com.brarolix.hkrnotes.util;

import android.view.MotionEvent;
import android.view.View;

import com.prilanex.theme.component.FontIcon;

public class OnTouchInterceptScroll implements View.OnTouchListener {

	private double downX;
	private double downY;
	private long currentMS;
	private double moveX;
	private double moveY;
	private long moveTime;
	private static final long MAX_X = 10L;
	private static final long MAX_Y = 10L;
	private FontIcon next;
	private FontIcon previous;
	private static final long MIN_MOVE_TIME = 200L;
	private ClickType clickType;
	private static final float CLICK_ALPA = 0.6F;
	private static final float UN_CLICK_ALPA = 1.0F;

	public enum ClickType {PREVIOUS, NEXT}

	public OnTouchInterceptScroll(final FontIcon next, final FontIcon previous, final ClickType clickType) {
		this.next = next;
		this.previous = previous;
		this.clickType = clickType;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dealDown(event);
				break;
			case MotionEvent.ACTION_UP:
				dealUp();
				// A long drag is consumed so it is not handled as a click.
				if (moveTime > MIN_MOVE_TIME && (moveX > MAX_X || moveY > MAX_Y)) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The distance adds up step by step because downX and downY move to the current
				// point, so a drag of 6 px out and 6 px back counts as 12.
				moveX += Math.abs(event.getX() - downX);
				moveY += Math.abs(event.getY() - downY);
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_CANCEL:
				dealUp();
				break;
			default:
				break;
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}

	private void dealDown(MotionEvent event) {
		downX = event.getX();
		downY = event.getY();
		moveX = 0;
		moveY = 0;
		currentMS = System.currentTimeMillis();
		// clickType picks which of the two icons this listener dims and restores.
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

}
