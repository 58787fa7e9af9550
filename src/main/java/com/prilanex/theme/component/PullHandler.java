/*
 * Runs one step of the pull-to-refresh header's return animation each time it gets a message,
 * reading and writing the header offset and state on the OrderRefreshLayout passed in. It eases
 * the header back up, holds it at the refresh distance while refreshing, and on reaching zero
 * clears the pull view's animation, resets a non-refreshing state and cancels the layout's timer
 * task.
 */
package com.prilanex.theme.component;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class PullHandler extends Handler {

	private static final int DEFAULT_MULTIPLE = 2;
	private OrderRefreshLayout orderRefreshLayout;
	public static final int REFRESHING = 2;

	public PullHandler(OrderRefreshLayout orderRefreshLayout) {
		super();
		this.orderRefreshLayout = orderRefreshLayout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int state = orderRefreshLayout.getState();
		boolean canPull = orderRefreshLayout.isCanPull();
		double moveSpeed = orderRefreshLayout.getMoveSpeed();
		double moveDeltaY = orderRefreshLayout.getMoveDeltaY();
		float refreshDist = orderRefreshLayout.getRefreshDist();
		final TimerTask mTask = orderRefreshLayout.getmTask();

		// Speed grows with the pulled distance: at offset 0 it is 8 + 5·tan(0) = 8, at half the
		// layout height 8 + 5·tan(π/4) = 13, rising steeply toward full height.
		double tan = 8 + 5 * Math.tan(Math.PI / 2 / orderRefreshLayout.getMeasuredHeight() * (moveDeltaY));
		orderRefreshLayout.setMoveSpeed((float) tan);

		// While refreshing and not pushed past the refresh distance, the header is held at exactly
		// refreshDist and the timer stops, so the step below is skipped.
		if (state == REFRESHING && moveDeltaY <= refreshDist && !orderRefreshLayout.isTouchInRefreshing()) {
			// 如果正在刷新,且没有往上推的话则悬停,显示"正在刷新..."
			orderRefreshLayout.setMoveDeltaY(refreshDist);
			mTask.cancel();
			canPull = false;

		}

		if (canPull) {
			// 可拉动时按当前速度回滚
			orderRefreshLayout.setMoveDeltaY(moveDeltaY - moveSpeed);
		}

		// 头部回滚时下拉Header的高度< 0时
		if (orderRefreshLayout.getMoveDeltaY() <= 0) {
			// The offset is clamped at zero; a refreshing state is left as it is.
			orderRefreshLayout.setMoveDeltaY(0);
			orderRefreshLayout.getPullView().clearAnimation();
			if (state != REFRESHING)
				orderRefreshLayout.changeState(0);
			mTask.cancel();
		}
		orderRefreshLayout.requestLayout();
	}
}
