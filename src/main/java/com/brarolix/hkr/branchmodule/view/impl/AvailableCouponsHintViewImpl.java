/*
 * Shows a tappable hint with the user's available coupon count and fades it in or out.
 * updateAvailableCouponsCount checks the stored login flag, hides the hint and asks the view model
 * for fresh data. The listener stores the payload, posts it on EventBus and hands off to init,
 * which shows the description when the count is positive. setAvailableCouponsCount lets callers
 * push a payload directly and choose show or hide. isUpdating blocks overlapping requests, and a
 * click opens the coupon page or the login flow.
 */
package com.brarolix.hkr.branchmodule.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.AvailableCouponsCountData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.enu.LandingJumpActionUtils;
import com.prilanex.theme.event.AvailableCouponsCountEvent;
import com.prilanex.theme.model.AvailableCouponsHintViewModel;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.hkr.branchmodule.view.IAvailableCouponsHintView;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class AvailableCouponsHintViewImpl implements IAvailableCouponsHintView, View.OnClickListener {
	private static final String TAG = AvailableCouponsHintViewImpl.class.getSimpleName();
	private static final String DESC = "你有%s张优惠券";
	// 动画时长
	private static final int AnimationDuration = 500;
	private Context context;
	private AppBaseActivity activity;
	private LinearLayout availableCouponsLayout;
	private TextView tvAvailableCoupons;
	private AlphaAnimation mShowAnimation;
	private AlphaAnimation mHideAnimation;
	private AvailableCouponsHintViewModel couponsViewModel;
	/**
	 * Last payload received or pushed. It is null when logged out, after a failed request or after
	 * a null success, and onClick ignores taps while it is null.
	 */
	private AvailableCouponsCountData.PayLoad availableCouponsData;
	/**
	 * Set by compareAndSet when a request starts and cleared in success, fail and init, so an
	 * update call made while a request is pending is dropped instead of sending another.
	 */
	private final AtomicBoolean isUpdating = new AtomicBoolean(false);

	public AvailableCouponsHintViewImpl(Context context, AppBaseActivity activity, LinearLayout availableCouponsLayout,
	                                    TextView tvAvailableCoupons) {
		this.context = context;
		this.activity = activity;
		this.availableCouponsLayout = availableCouponsLayout;
		this.tvAvailableCoupons = tvAvailableCoupons;

		// Starts hidden until init or setAvailableCouponsCount decides to show it. Each
		// setVisibility in this class is paired with the same value passed to
		// VdsAgent.onSetViewVisibility.
		this.availableCouponsLayout.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(this.availableCouponsLayout, View.GONE);
		this.availableCouponsLayout.setOnClickListener(this);

		this.couponsViewModel = new AvailableCouponsHintViewModel(context);
	}

	@Override
	public void updateAvailableCouponsCount() {
		// The stored flag defaults to 0 when absent, and 0 counts as logged out. Clearing the
		// cached payload makes later clicks do nothing.
		int isLogin = (Integer) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);
		if (isLogin == 0) {
			Log.e(TAG, "未登陆暂停更新可用优惠券数量");
			this.availableCouponsData = null;
			hide(false);
			return;
		}
		// compareAndSet fails while a request is running, so repeated calls do nothing until the
		// flag is cleared.
		if (isUpdating.compareAndSet(false, true)) {
			Log.e(TAG, "开始更新可用优惠券数量");
			// 正在更新数据时先隐藏提示控件
			hide(false);
			this.couponsViewModel.requestUpdate(listener);
		}
	}

	OnGetDataListener<AvailableCouponsCountData.PayLoad> listener = new
			OnGetDataListener<AvailableCouponsCountData.PayLoad>() {

				@Override
				public void success(AvailableCouponsCountData.PayLoad data) {
					if (data != null) {
						// Stored before the event is posted, and the event goes out before init,
						// so subscribers get the payload even when its count is zero and the hint
						// stays hidden.
						availableCouponsData = data;
						// 可用优惠卷数据更新完成
						EventBus.getDefault().post(new AvailableCouponsCountEvent(availableCouponsData));
						init();
					} else {
						hide(false);
						availableCouponsData = null;
						isUpdating.set(false);
					}
				}

				@Override
				public void fail(AvailableCouponsCountData.PayLoad data, String code) {
					if (!TextUtils.isEmpty(code)) {
						Log.e(TAG, "更新可用优惠券数量失败:" + code);
					}

					availableCouponsData = null;
					// 可用优惠卷数据更新完成
					EventBus.getDefault().post(new AvailableCouponsCountEvent(availableCouponsData));
					hide(false);
					isUpdating.set(false);
				}

				@Override
				public void complete() {
				}
			};

	private void init() {
		if (availableCouponsData == null || availableCouponsData.getCount() <= 0) {
			hide(false);
			isUpdating.set(false);
			return;
		}
		// Moving from GONE to INVISIBLE gives the layout its space before the fade starts.
		if (availableCouponsLayout.getVisibility() == View.GONE) {
			availableCouponsLayout.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(availableCouponsLayout, View.INVISIBLE);
		}

		// The hint is shown only for SWITCH_BIZ_TYPE 1 or 3. For other values the layout stays
		// INVISIBLE with its old text, and the update still completes.
		if (AppContext.SWITCH_BIZ_TYPE == 1 || AppContext.SWITCH_BIZ_TYPE == 3) {
			tvAvailableCoupons.setText(availableCouponsData.getDesc());
			show(true);
		}
		isUpdating.set(false);
	}

	/**
	 * 显示数据和控件
	 *
	 * @param animation 是否显示动画
	 */
	@Override
	public void show(boolean animation) {
		// Returns early when already visible, so repeated calls don't restart the fade.
		if (availableCouponsLayout == null || availableCouponsLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		// Stops any running fade, such as a half-finished hide, before the new state is applied.
		availableCouponsLayout.clearAnimation();
		if (!animation) {
			availableCouponsLayout.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(availableCouponsLayout, View.VISIBLE);
			availableCouponsLayout.setClickable(true);
			return;
		}

		if (mShowAnimation != null) {
			mShowAnimation.cancel();
		}
		mShowAnimation = new AlphaAnimation(0, 1);
		mShowAnimation.setDuration(AnimationDuration);
		mShowAnimation.setFillAfter(true);
		mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Visibility is set when the fade begins so the alpha change can be seen. Clicks
				// are enabled only at the end, so during the 500 ms fade the view keeps its
				// earlier clickable state, which is false after a hide.
				availableCouponsLayout.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(availableCouponsLayout, View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				availableCouponsLayout.setClickable(true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		availableCouponsLayout.startAnimation(mShowAnimation);
	}

	/**
	 * 隐藏数据和控件
	 *
	 * @param animation 是否显示动画
	 */
	@Override
	public void hide(boolean animation) {
		if (availableCouponsLayout == null || availableCouponsLayout.getVisibility() == View.GONE) {
			return;
		}

		availableCouponsLayout.clearAnimation();
		if (!animation) {
			availableCouponsLayout.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(availableCouponsLayout, View.GONE);
			availableCouponsLayout.setClickable(false);
			return;
		}

		if (mHideAnimation != null) {
			mHideAnimation.cancel();
		}

		mHideAnimation = new AlphaAnimation(1, 0);
		mHideAnimation.setDuration(AnimationDuration);
		mHideAnimation.setFillAfter(true);
		mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Clicks are turned off as the fade starts, and the view goes GONE only when it
				// ends, so it fades out in place.
				availableCouponsLayout.setClickable(false);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				availableCouponsLayout.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(availableCouponsLayout, View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		availableCouponsLayout.startAnimation(mHideAnimation);
	}

	@Override
	public void setAvailableCouponsCount(final AvailableCouponsCountData.PayLoad availableCouponsData, boolean showInit,
	                                     final boolean needAnimation) {
		// Same login check as updateAvailableCouponsCount, but this path leaves the stored payload
		// unchanged.
		int isLogin = (Integer) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);
		if (isLogin == 0) {
			Log.e(TAG, "未登陆暂停更新可用优惠券数量");
			hide(false);
			return;
		}
		// Stored before the count check, so a zero-count payload is kept and still returned by
		// getAvailableCouponsData.
		this.availableCouponsData = availableCouponsData;

		if (availableCouponsData == null || availableCouponsData.getCount() <= 0) {
			hide(false);
			return;
		}

		String content = availableCouponsData.getDesc();

		// The text is set even when showInit is false, so a later show displays the current
		// description. Unlike init, this path does not check SWITCH_BIZ_TYPE.
		tvAvailableCoupons.setText(content);
		if (showInit) {
			show(needAnimation);
		} else {
			hide(needAnimation);
		}
	}

	@Override
	public AvailableCouponsCountData.PayLoad getAvailableCouponsData() {
		return availableCouponsData;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Ignores clicks from other views and clicks made before any payload is loaded.
		if (availableCouponsLayout == null || availableCouponsLayout != v || this.context == null || availableCouponsData == null) {
			return;
		}

		DataGrabHandler.getInstance().clickAvailableCoupon(this.activity, availableCouponsData.getCount());
		distributePage("couponCenter");
	}

	private void distributePage(String page) {
		// A logged-out user goes to the login flow with the target page passed along. Otherwise
		// the router opens the page directly.
		int isLogin = (Integer) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);
		if (isLogin == 0) {
			toLogin(page);
			return;
		}

		Router.build(page).go(context);
	}

	private void toLogin(String page) {
		LandingJumpActionUtils.jumpToLoginAction(context, page);
	}
}
