/*
 * Controls a coupon banner. updateAvailableCouponsCount checks the login flag, lets only one
 * request run at a time through isUpdating, and asks the view model for the count. The listener
 * caches the result, posts an AvailableCouponsCountEvent and calls init, which shows the banner
 * when the count is positive; failures clear the cache and post an event carrying null. show and
 * hide fade the layout in or out with alpha animations. A click logs the count and routes to the
 * coupon center, or to login when logged out.
 */
package com.rental.branch.view.impl;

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
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.AvailableCouponsCountData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.view.IAvailableCouponsHintView;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.event.AvailableCouponsCountEvent;
import com.rental.theme.model.AvailableCouponsHintViewModel;
import com.rental.theme.setting.AppContext;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class AvailableCouponsHintViewImpl implements IAvailableCouponsHintView,View.OnClickListener {
    private static final String TAG = AvailableCouponsHintViewImpl.class.getSimpleName();

    /**
     * Duration of the fade animations in milliseconds, the unit AlphaAnimation.setDuration
     * expects.
     */
    private static final int AnimationDuration = 500;
    private static final String DESC = "你有%s张优惠券";

    private Context context;
    private AppBaseActivity activity;
    // 可用优惠券布局
    private LinearLayout availableCouponsLayout;
    // 可用优惠券内容
    private TextView tvAvailableCoupons;
    private AvailableCouponsCountData.PayLoad availableCouponsData;

    // 显示动画
    private AlphaAnimation mShowAnimation;
    // 隐藏动画
    private AlphaAnimation mHideAnimation;

    /**
     * Set to true when a request starts, and back to false in init or in the null and failure
     * paths of the listener; complete does not reset it.
     */
    private final AtomicBoolean isUpdating = new AtomicBoolean(false);

    private AvailableCouponsHintViewModel couponsViewModel;

    public AvailableCouponsHintViewImpl(Context context, AppBaseActivity activity, LinearLayout availableCouponsLayout, TextView tvAvailableCoupons) {
        this.context = context;
        this.activity = activity;
        this.availableCouponsLayout = availableCouponsLayout;
        this.tvAvailableCoupons = tvAvailableCoupons;
        // Starting as GONE lets the visibility guards in show and hide work from the first call.
        this.availableCouponsLayout.setVisibility(View.GONE);
        this.availableCouponsLayout.setOnClickListener(this);
        couponsViewModel = new AvailableCouponsHintViewModel(context);
    }

    @Override
    public void updateAvailableCouponsCount() {
        // A stored islogin of 0 means logged out: the cache is dropped, the banner is hidden
        // without animation, and no request is made.
        if ((int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0) == 0) {
            Log.e(TAG, "未登陆暂停更新可用优惠券数量");
            availableCouponsData = null;
            hide(false);
            return;
        }

        // compareAndSet makes the check and the lock a single step, so a call made while a request
        // is in flight returns without starting another.
        if (this.isUpdating.compareAndSet(false, true)) {

            Log.e(TAG, "开始更新可用优惠券数量");
            hide(false);
            couponsViewModel.requestUpdate(listener);
        }
    }

    //显示优惠券
    private void init() {
        // 可用优惠券初始化
        if (availableCouponsData != null && availableCouponsData.getCount() > 0) {
            // Moving from GONE to INVISIBLE puts the layout in place. If the business type check
            // below fails, the layout stays INVISIBLE and is never faded in.
            if (availableCouponsLayout.getVisibility() == View.GONE) {
                availableCouponsLayout.setVisibility(View.INVISIBLE);
            }
            if (AppContext.SWITCH_BIZ_TYPE == 1 || AppContext.SWITCH_BIZ_TYPE == 3) {
                tvAvailableCoupons.setText(availableCouponsData.getDesc());
                show(true);
            }
            isUpdating.set(false);
        } else {
            hide(false);
            isUpdating.set(false);
        }
    }

    @Override
    public void show(boolean anim) {
        // Already visible means there is nothing to do, so a repeated call does not restart the
        // fade.
        if (availableCouponsLayout == null || availableCouponsLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // Stops any fade still running on the layout before the new state is applied.
        availableCouponsLayout.clearAnimation();
        if (!anim) {
            availableCouponsLayout.setVisibility(View.VISIBLE);
            availableCouponsLayout.setClickable(true);
            return;
        }

        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.f, 1.f);
        mShowAnimation.setDuration(AnimationDuration);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The layout becomes visible when the fade starts, so the fade can be seen, but it
                // accepts clicks only once the fade has finished.
                availableCouponsLayout.setVisibility(View.VISIBLE);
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

    @Override
    public void hide(boolean anim) {
        if (availableCouponsLayout == null || availableCouponsLayout.getVisibility() == View.GONE) {
            return;
        }

        availableCouponsLayout.clearAnimation();
        if (!anim) {
            availableCouponsLayout.setVisibility(View.GONE);
            availableCouponsLayout.setClickable(false);
            return;
        }

        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.f, 0.f);
        mHideAnimation.setDuration(AnimationDuration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clicks are turned off as soon as the fade-out starts, and the layout becomes
                // GONE only when the fade ends.
                availableCouponsLayout.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                availableCouponsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        availableCouponsLayout.startAnimation(mHideAnimation);
    }

    /**
     * Unlike updateAvailableCouponsCount, a logged-out call here hides the banner but keeps the
     * cached data. A null payload or a count of zero hides the banner without animation, whatever
     * show says. Otherwise the text is set, and show picks between show and hide with the given
     * anim.
     */
    @Override
    public void setAvailableCouponsCount(AvailableCouponsCountData.PayLoad data, boolean show, boolean anim) {
        if ((int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0) == 0) {
            Log.e(TAG, "未登陆暂停更新可用优惠券数量");
            hide(false);
            return;
        }
        availableCouponsData = data;
        if (availableCouponsData != null && availableCouponsData.getCount() > 0) {
            tvAvailableCoupons.setText(availableCouponsData.getDesc());
            if (show) {
                show(anim);
            } else {
                hide(anim);
            }
        } else {
            hide(false);
        }
    }

    @Override
    public AvailableCouponsCountData.PayLoad getAvailableCouponsData() {
        return availableCouponsData;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only clicks on the banner itself, with cached coupon data present, are logged and
        // routed.
        if (availableCouponsLayout != null && availableCouponsLayout == v) {
            if (context != null && availableCouponsData != null) {
                DataGrabHandler.getInstance().clickAvailableCoupon(activity,availableCouponsData.getCount());
                distributePage("couponCenter");
            }
        }
    }

    /**
     * 分发Page
     *
     * @param url
     */
    private void distributePage(String url) {
        // When logged out, the url is passed to the login action; when logged in, the router goes
        // straight to the url.
        if ((int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0) == 0) {
            toLogin(url);
        } else {
            Router.build(url).go(context);
        }
    }


    /**
     * 跳去登录
     *
     * @param url
     */
    private void toLogin(String url) {
        LandingJumpActionUtils.jumpToLoginAction(context, url);
    }

    /**
     * On success with data, the cache is set before the event is posted and init runs, and init
     * releases isUpdating. A null success clears the cache without posting an event, while fail
     * posts an event carrying null; both of these release isUpdating.
     */
    OnGetDataListener<AvailableCouponsCountData.PayLoad> listener = new OnGetDataListener<AvailableCouponsCountData.PayLoad>() {
        @Override
        public void success(AvailableCouponsCountData.PayLoad data) {
            if (data != null) {
                //将数据拷贝到缓存
                availableCouponsData = data;
                EventBus.getDefault().post(new AvailableCouponsCountEvent(availableCouponsData));
                init();
            } else {
                hide(false);
                availableCouponsData = null;
                isUpdating.set(false);
            }
        }

        @Override
        public void fail(AvailableCouponsCountData.PayLoad data, String msg) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(TAG, "更新可用优惠券数量失败:" + msg);
            }
            availableCouponsData = null;
            EventBus.getDefault().post(new AvailableCouponsCountEvent(availableCouponsData));
            hide(false);
            isUpdating.set(false);

        }

        @Override
        public void complete() {

        }
    };

}
