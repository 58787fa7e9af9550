/*
 * Screen listing coupons in three swipeable pages (unused, expired, used), with an overlay window
 * for redeeming a coupon code. init builds the views in initView, resets stored flags and the
 * title in initData, then wires clicks in initEvent, which needs the views initView found. Views
 * are kept in a CouponViewHolder shared with CouponCenterViewImpl, and the exchange button calls
 * CouponControlCenterPresenter. The back, close-area and show-window handlers toggle the exchange
 * window together with the right header button, the title text and the soft keyboard.
 */
package com.rental.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.coupon.R;
import com.rental.coupon.event.InputWatcher;
import com.rental.coupon.fragment.CouponExpired;
import com.rental.coupon.fragment.CouponUnUsed;
import com.rental.coupon.fragment.CouponUsed;
import com.rental.coupon.presenter.CouponControlCenterPresenter;
import com.rental.coupon.util.FixedSpeedScroller;
import com.rental.coupon.view.IHideSoftInput;
import com.rental.coupon.view.compoent.FlymeTabStrip;
import com.rental.coupon.view.holder.CouponViewHolder;
import com.rental.coupon.view.impl.CouponCenterViewImpl;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.JStructsBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Registered with the router under the path couponCenter.
 */
@Route("couponCenter")
public class CouponCenterActivity extends JStructsBase implements IHideSoftInput {

    /**
     * Alpha of the exchange button while it is not clickable.
     */
    private static final float CLICK_ALPA = 0.4f;

    private static final int DEFAULT_ITEM = 0;
    private static final int SCROLL_TIME = 250;
    /**
     * With three pages, an offscreen limit of 2 keeps every page's fragment alive, since from any
     * page the other two are at most two positions away.
     */
    private static final int LIMIT_PAGE = 2;
    private InputMethodManager inManager;
    private CouponViewHolder viewHolder;


    List<Fragment> fragmentList = null;

    /**
     * Order matters: initTitle inside initData uses title and rightBtnText, and initEvent uses
     * viewHolder, all of which initView sets; the coupon_browse event is uploaded after setup.
     */
    @Override
    protected void init() {
        initView();
        initData();
        initEvent();
        DataGrabHandler.getInstance().uploadGrowing(this, "coupon_browse", "");
    }


    private void initView() {
        inManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Resets the stored couponType to 0 each time the screen is built.
        SharePreferencesUtil.put(this, "couponType", 0);
        View.inflate(this, R.layout.view_coupon_center, (FrameLayout) findViewById(R.id.container));
        viewHolder = new CouponViewHolder();
        backBtn = findViewById(R.id.backBtn);
        room = (FrameLayout) findViewById(R.id.room);
        title = (TextView) findViewById(R.id.title);
        rightBtn = (FrameLayout) findViewById(R.id.rightBtn);

        rightBtnText = (TextView) findViewById(R.id.rightBtnText);
        viewHolder.setInputCode((EditText) findViewById(R.id.inputCode));

        // The code field must take focus from touch and from requestFocus when the exchange window
        // opens.
        viewHolder.getInputCode().setFocusable(true);
        viewHolder.getInputCode().setFocusableInTouchMode(true);
        viewHolder.setExchange((Button) findViewById(R.id.exchange));

        viewHolder.setIndicatorView((FlymeTabStrip) findViewById(R.id.indicatorView));
        viewHolder.setViewPager((ViewPager) findViewById(R.id.viewpager));
        viewHolder.getIndicatorView().setHideSoftInput(this);
        viewHolder.setExchangeWindow((LinearLayout) findViewById(R.id.exchangeWindow));
        viewHolder.setIcon_delete((ImageView) findViewById(R.id.icon_delete));
        viewHolder.setExchangeCloseArea((FrameLayout) findViewById(R.id.exchangeCloseArea));
        viewHolder.setShowExchangeWindow((Button) findViewById(R.id.showExchangeWindow));

        fragmentList = new ArrayList<Fragment>(3);
        CouponUnUsed couponUnUsed = new CouponUnUsed();
        CouponUsed couponUsed = new CouponUsed();
        CouponExpired couponExpired = new CouponExpired();
        // Page order is unused, expired, used; the positions 0, 1 and 2 in onPageSelected follow
        // this order.
        fragmentList.add(couponUnUsed);
        fragmentList.add(couponExpired);
        fragmentList.add(couponUsed);
        CouponPagerAdapter couponPagerAdapter = new CouponPagerAdapter(this,
                getSupportFragmentManager(), fragmentList);
        viewHolder.getViewPager().setAdapter(couponPagerAdapter);
        viewHolder.getViewPager().setOffscreenPageLimit(LIMIT_PAGE);
        viewHolder.getIndicatorView().setViewPager(viewHolder.getViewPager());
        viewHolder.getViewPager().setCurrentItem(DEFAULT_ITEM);
        viewHolder.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Enables browse data grabbing on the fragment of the selected page; if the list
                // order changed, the instanceof checks would turn this into a no-op.
                if (position == 0) {
                    if (fragmentList != null && fragmentList.get(position) instanceof CouponUnUsed) {
                        ((CouponUnUsed) fragmentList.get(position)).setBrowseDataGrabEnable(true);
                    }
                } else if (position == 1) {
                    if (fragmentList != null && fragmentList.get(position) instanceof CouponExpired) {
                        ((CouponExpired) fragmentList.get(position)).setBrowseDataGrabEnable(true);
                    }
                } else if (position == 2) {
                    if (fragmentList != null && fragmentList.get(position) instanceof CouponUsed) {
                        ((CouponUsed) fragmentList.get(position)).setBrowseDataGrabEnable(true);
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // position is the left-most visible page, so the show-exchange button stays
                // visible while swiping away from page 0 and hides once page 1 or later is on the
                // left; each visibility change is also reported to VdsAgent.
                if (position != 0) {
                    viewHolder.getShowExchangeWindow().setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getShowExchangeWindow(),View.GONE);
                } else {
                    viewHolder.getShowExchangeWindow().setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getShowExchangeWindow(),View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller
        // using an accelerating interpolator, then sets its duration to SCROLL_TIME (250); any
        // exception leaves the default scroller in place.
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewHolder.getViewPager().getContext(),
                    new AccelerateInterpolator());
            mScroller.set(viewHolder.getViewPager(), scroller);
            scroller.setmDuration(SCROLL_TIME);
        } catch (Exception e) {
            // keep the default scroller if reflection fails
        }


    }

    private void initEvent() {
        CouponCenterViewImpl mViewImpl = new CouponCenterViewImpl(this, viewHolder);
        // The view implementation and the presenter share viewHolder; presenter is final so the
        // click callback can capture it.
        final CouponControlCenterPresenter presenter = new CouponControlCenterPresenter(this, mViewImpl);
        EditText inputCode = viewHolder.getInputCode();
        Button exchange = viewHolder.getExchange();
        binding.clicks(exchange, new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.exchangeCoupon();
            }
        });

        binding.clicks(rightBtnText, new Action1<Object>() {
            @Override
            public void call(Object o) {
                DataGrabHandler.getInstance().clickRedeemCouponsHistoryDataGrab(CouponCenterActivity.this);
                Intent intent = new Intent(CouponCenterActivity.this, CouponExchangeHistoryActivity.class);
                startActivity(intent);
            }
        });
        // The exchange button starts disabled and dimmed to CLICK_ALPA (0.4); InputWatcher
        // receives the field, the button and the delete icon.
        exchange.setClickable(false);
        exchange.setAlpha(CLICK_ALPA);
        inputCode.addTextChangedListener(new InputWatcher(inputCode, exchange, viewHolder.getIcon_delete()));
        viewHolder.getIcon_delete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                // Clearing the field also fires the InputWatcher registered above, since setText
                // notifies text watchers.
                viewHolder.getInputCode().setText("");
            }
        });

        viewHolder.getShowExchangeWindow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DataGrabHandler.getInstance().clickToRedeemCouponsDataGrab(CouponCenterActivity.this);
                viewHolder.getExchangeWindow().setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.getExchangeWindow(), View.VISIBLE);
                rightBtn.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(rightBtn, View.INVISIBLE);
                // Focus is requested at once and any open keyboard is hidden; a second focus
                // request and a keyboard toggle are then posted to run after this click has been
                // handled.
                viewHolder.getInputCode().requestFocus();
                hideInput();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.getInputCode().requestFocus();
                        if (CouponCenterActivity.this != null) {
                            CouponCenterActivity.this.inManager.toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });
                title.setText("兑换优惠券");
            }
        });
        // Closing undoes the show handler: hides the window, restores the right button, hides the
        // keyboard and resets the title.
        viewHolder.getExchangeCloseArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                viewHolder.getExchangeWindow().setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.getExchangeWindow(), View.GONE);
                rightBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rightBtn, View.VISIBLE);
                inManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                title.setText("优惠券");
            }
        });

        // Back first closes an open exchange window; only when the window is not shown does it log
        // the back click and finish the activity.
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (viewHolder.getExchangeWindow().isShown()) {
                    viewHolder.getExchangeWindow().setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getExchangeWindow(), View.GONE);
                    inManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    rightBtn.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rightBtn, View.VISIBLE);
                    title.setText("优惠券");
                } else {
                    DataGrabHandler.getInstance().clickCouponBackDataGrab(CouponCenterActivity.this);
                    CouponCenterActivity.this.finish();
                }
            }
        });
    }

    /**
     * Sets the coupon title and makes rightBtnText visible as the exchange-history entry that
     * initEvent wires to CouponExchangeHistoryActivity.
     */
    private void initTitle() {
        title.setText(getResources().getString(R.string.coupon));
        rightBtnText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
        rightBtnText.setText(getResources().getString(R.string.exchange_history));
        title.setText(getResources().getString(R.string.coupon));
    }

    /**
     * The three per-page success flags are reset to false every time the screen is built, before
     * the title is set.
     */
    private void initData() {
        SharePreferencesUtil.put(this, "unUsedSuccess", false);
        SharePreferencesUtil.put(this, "expiredSuccess", false);
        SharePreferencesUtil.put(this, "usedSuccess", false);
        initTitle();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Hides the keyboard using title's window token; the show-window handler calls this, and the
     * indicator strip receives this activity through setHideSoftInput.
     */
    @Override
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(title.getWindowToken(), 0);
    }
}
