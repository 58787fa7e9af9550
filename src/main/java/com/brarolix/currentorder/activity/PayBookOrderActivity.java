/*
 * Payment details page for a booked order, working in two modes chosen by the "pushFeePayMoney"
 * extra: with an amount it pays that deferred fee, otherwise it pays the order itself. init binds
 * the holder, then initData builds the payment-method fragment, the view implementation and the
 * presenter, and either loads the order detail or feeds the fee straight into the view. initEvent
 * subscribes to RxBus payment-success and coupon-selection events. confirmPay sends the
 * confirmation to the presenter call for the current mode, and onDestroy drops both subscriptions.
 */
package com.brarolix.currentorder.activity;

import android.os.Handler;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.CouponSelectEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.utils.EmptyUtils;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.model.observer.PaySuccessBackObserver;
import com.brarolix.currentorder.presenter.PayBookOrderPresenter;
import com.brarolix.currentorder.view.IPayBookOrderClickView;
import com.brarolix.currentorder.view.IPayBookOrderNewView;
import com.brarolix.currentorder.view.binding.PayBookOrderBinding;
import com.brarolix.currentorder.view.holder.PayBookOrderHolder;
import com.brarolix.currentorder.view.impl.PayBookOrderViewImpl;
import com.brarolix.paymodule.fragment.SwitchPaymentFragment;

import rx.Subscription;
import rx.functions.Action1;

@Route("payBookOrderActivity")
public class PayBookOrderActivity extends PrilaNexBase implements IPayBookOrderClickView {
    //主要财务数据的UI
    private PayBookOrderHolder mHolder;
    //主要财务数据presenter
    private PayBookOrderPresenter mPayBookOrderNewPresenter;

    //支付订单 orderId
    private String orderId;

    //推后付款金额
    private String mPushFeePayMoney;

    private Subscription mSubscribePaySuccessBack;
    private Subscription mCouponSelectEvent;

    @Override
    protected void init() {
        title.setText("支付详情");
        mHolder = new PayBookOrderHolder();
        // The holder must be bound before initData, since the view implementation built there
        // wraps it.
        new PayBookOrderBinding().build(this).holder(mHolder).init();
        initData();
        initEvent();
    }

    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        boolean isBookPrePay = getIntent().getBooleanExtra("isBookPrePay", false);
        //是推后费付款页面
        mPushFeePayMoney = getIntent().getStringExtra("pushFeePayMoney");
        // The pre-pay flag is kept in shared preferences under IS_BOOK_PRE_PAY, and is false when
        // the extra is missing.
        SharePreferencesUtil.put(this, "IS_BOOK_PRE_PAY", isBookPrePay);
        final IPayBookOrderNewView payBookOrderNewView = new PayBookOrderViewImpl(this, mHolder, this, getPayFragment());
        mPayBookOrderNewPresenter = new PayBookOrderPresenter(this, payBookOrderNewView);
        // In fee mode no detail request is made; 100 ms later the handler on this thread hands the
        // order id and fee amount directly to the view.
        if (isPushFeePay()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payBookOrderNewView.successDataForPushFee(orderId, mPushFeePayMoney);
                }
            }, 100);
        } else {
            mPayBookOrderNewPresenter.payOrderDetail(orderId);
        }
    }

    private void initEvent() {
        //触发 支付成功 回调
        mSubscribePaySuccessBack = RxBus.getInstance().toObserverable(PaySuccessBackEvent.class)
                .subscribe(new PaySuccessBackObserver(this));

        mCouponSelectEvent = RxBus.getInstance().toObserverable(CouponSelectEvent.class).subscribe(new Action1<CouponSelectEvent>() {
            @Override
            public void call(CouponSelectEvent couponSelectEvent) {
                // Every coupon selection recalculates the price for this order with isOpen set to
                // true.
                calculatePriceByCoupon(true);
            }
        });
    }

    public void calculatePriceByCoupon(boolean isOpen) {
        mPayBookOrderNewPresenter.calculatePriceByCoupon(orderId, isOpen);
    }

    /**
     * 支付方式选择框
     */
    private SwitchPaymentFragment getPayFragment() {
        SwitchPaymentFragment switchPaymentFragment = new SwitchPaymentFragment();
        // Places the fragment in payContainer and returns that same instance, which the view
        // implementation receives.
        FragmentUtil.setFragment(PayBookOrderActivity.this, switchPaymentFragment,
                R.id.payContainer);
        return switchPaymentFragment;
    }

    @Override
    public void confirmPay(String orderId, String totalPriceString, String couponId) {
        // Fee mode confirms with the amount only and drops couponId, while normal mode passes the
        // coupon as well.
        if (isPushFeePay()) {
            mPayBookOrderNewPresenter.pushFeePayConfirm(orderId, totalPriceString);
        } else {
            mPayBookOrderNewPresenter.payOrderConfirm(orderId, totalPriceString, couponId);
        }
    }

    private boolean isPushFeePay() {
        // Any non-empty fee extra switches the page into fee mode.
        return EmptyUtils.isNotEmpty(mPushFeePayMoney);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscribePaySuccessBack != null && !mSubscribePaySuccessBack.isUnsubscribed()) {
            mSubscribePaySuccessBack.unsubscribe();
        }
        if (mCouponSelectEvent != null && !mCouponSelectEvent.isUnsubscribed()) {
            mCouponSelectEvent.unsubscribe();
        }
    }
}
