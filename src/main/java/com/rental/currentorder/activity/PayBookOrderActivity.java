/*
 * Pays for a reservation order or for a reservation time extension. init builds the holder through
 * PayBookOrderBinding, then initData reads orderId, isBookPrePay and pushFeePayMoney from the
 * intent. It stores isBookPrePay in preferences and joins a view implementation and
 * PayBookOrderPresenter around a SwitchPaymentFragment placed in payContainer. A non-empty
 * pushFeePayMoney selects the extension path: the view gets the order id and amount after 100 ms
 * instead of loading order details, and confirmPay calls pushFeePayConfirm instead of
 * payOrderConfirm. While registered on the EventBus, the screen closes after a successful payment
 * and recalculates the price when a coupon is selected.
 */
package com.rental.currentorder.activity;

import android.os.Handler;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.currentorder.R;
import com.rental.currentorder.presenter.PayBookOrderPresenter;
import com.rental.currentorder.view.IPayBookOrderClickView;
import com.rental.currentorder.view.IPayBookOrderNewView;
import com.rental.currentorder.view.binding.PayBookOrderBinding;
import com.rental.currentorder.view.holder.PayBookOrderHolder;
import com.rental.currentorder.view.impl.PayBookOrderViewImpl;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.CouponSelectEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FragmentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付预约订单/预约补时
 */
@Route("payBookOrderActivity")
public class PayBookOrderActivity extends JStructsBase implements IPayBookOrderClickView {
    private PayBookOrderHolder mHolder;
    private String orderId;
    private String mPushFeePayMoney;
    private PayBookOrderPresenter mPayBookOrderNewPresenter;

    @Override
    protected void init() {
        title.setText("支付详情");
        mHolder = new PayBookOrderHolder();
        new PayBookOrderBinding().
                build(this).
                holder(mHolder).
                init();
        initData();
    }

    private void initData() {

        // EventBus throws when a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        orderId = getIntent().getStringExtra("orderId");
        boolean isBookPrePay = getIntent().getBooleanExtra("isBookPrePay", false);
        mPushFeePayMoney = getIntent().getStringExtra("pushFeePayMoney");
        // Saved as a preference, overwriting any earlier value; it defaults to false when the
        // extra is missing.
        SharePreferencesUtil.put(this, "IS_BOOK_PRE_PAY", isBookPrePay);
        IPayBookOrderNewView payBookOrderNewView = new PayBookOrderViewImpl(this, mHolder, this, getPayFragment());
        mPayBookOrderNewPresenter = new PayBookOrderPresenter(this, payBookOrderNewView);
        // The extension amount being present is the only thing that separates the two payment
        // paths.
        if (isPushFeePay()) {
            // The handler is created on the calling thread's looper, so the view update runs there
            // 100 ms later.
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

    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent event) {
        if (event != null && event.isPaySuccess()) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Subscribe
    public void couponSelectEvent(CouponSelectEvent event) {
        // Every coupon selection event triggers a recalculation with the coupon check set to true;
        // the event's own fields are not read.
        calculatePriceByCoupon(true);
    }

    public void calculatePriceByCoupon(boolean isCouponCheck) {
        mPayBookOrderNewPresenter.calculatePriceByCoupon(orderId, isCouponCheck);
    }

    private SwitchPaymentFragment getPayFragment() {
        SwitchPaymentFragment fragment = new SwitchPaymentFragment();
        // The payment fragment is attached to payContainer before the view implementation receives
        // it.
        FragmentUtil.setFragment(this, fragment, R.id.payContainer);
        return fragment;

    }

    @Override
    public void confirmPay(String paymentId, String payType, String fourCardNum) {
        if (isPushFeePay()) {
            mPayBookOrderNewPresenter.pushFeePayConfirm(paymentId, payType);
        } else {
            mPayBookOrderNewPresenter.payOrderConfirm(paymentId, payType, fourCardNum);
        }
    }

    private boolean isPushFeePay() {
        // Extension mode is on whenever pushFeePayMoney is non-empty; confirmPay and initData both
        // branch on it.
        return EmptyUtils.isNotEmpty(mPushFeePayMoney);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so bus events stop reaching this activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
