/*
 * Shows a rental order's payment details and runs its payment. init registers on the EventBus,
 * then the view and data bindings build the screen; initEvent uses the presenter, so the presenter
 * must already be set through setPresenter. Coupon, pay, consumption-detail and collect-coupon
 * clicks go to presenter actions. Bus events remove the pay cover after a failure, close the
 * screen after success, and recalculate when a coupon is selected for a rental order. A
 * RefreshDataEvent arms a one-shot reload on the next resume, and onActivityResult handles the
 * return from the comments screen and payment results.
 */
package com.rental.currentorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.rental.currentorder.R;
import com.rental.currentorder.presenter.PayOrderPresenter;
import com.rental.currentorder.view.binding.PayOrderDataBinding;
import com.rental.currentorder.view.binding.PayOrderViewBinding;
import com.rental.currentorder.view.holder.PayOrderViewHolder;
import com.rental.currentorder.view.impl.PayOrderViewImpl;
import com.rental.pay.view.IPayNotSupport;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.CouponSelectEvent;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.event.RefreshDataEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@Route(value = "payOrder")
public class PayOrderActivity extends JStructsBase implements IPayNotSupport {

    private String vehicleModeId;

    private PayOrderPresenter presenter;

    /**
     * Latest payment info received from the bus; null until one arrives, and then the success
     * bundle carries null price and payment id.
     */
    private PayModelViewResult result;

    private PayOrderViewImpl payOrderView;

    private PayOrderViewHolder viewHolder = new PayOrderViewHolder();

    /**
     * Passed with vehicleModeId to every details request; null when the intent has no such extra.
     */
    private String shareCarOrderId;

    private View payCover;

    @Override
    protected void init() {
        // Registered in init and unregistered in finish() or onDestroy, so bus events stop once
        // the screen starts closing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        title.setText("支付详情");
        TextView titleView = title;
        titleView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) titleView, View.VISIBLE);
        vehicleModeId = getIntent().getStringExtra("vehicleModeId");
        shareCarOrderId = getIntent().getStringExtra("shareCarOrderId");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The back button logs a behavior event before closing.
                uploadNativeBehavior("1015005000", "1015005002", 8, "", "");
                finish();
            }
        });

        if (EmptyUtils.isEmpty(vehicleModeId) && EmptyUtils.isNotEmpty(getIntent().getExtras())) {
            vehicleModeId = getIntent().getExtras().getString("vehicleModeId");
        }
        new PayOrderViewBinding().build(this).
                holder(viewHolder).
                init();
    }

    private void initData() {
        new PayOrderDataBinding().
                build(this, viewHolder).
                initSharData().
                initPayWay(this).
                initPresenter();
    }

    private void initEvent() {
        binding.clicks(viewHolder.getCouponSelect(),
                presenter.getSelectCoupon());
        binding.clicks(viewHolder.getButtonToPay(),
                presenter.getReadyToPay());
        binding.clicks(viewHolder.getConsumptionsDetail(),
                presenter.getToConsumptionsDetail());
        binding.clicks(viewHolder.getBtCollectCoupons(),
                presenter.getCollectCouponsAction());

        // Opens the comments screen with request code 1001, using the order id cached under
        // "cache_orderId"; a result code of 1002 from it reloads the details.
        binding.clicks(viewHolder.getGoToDeepDriveCommon(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", (String) SharePreferencesUtil.get(PayOrderActivity.this, "cache_orderId", ""));
                bundle.putString("vehicleModeId", vehicleModeId);
                bundle.putBoolean("rightBtnFlag", false);
                Router.build("deepDriveCarComments").with(bundle).requestCode(1001).go(PayOrderActivity.this);

            }
        });

        presenter.initCoinSelect(viewHolder.getCoinSelectButton());

        // First details load, after all click handlers are bound.
        resetViewData();
    }

    @Subscribe
    public void payFailBackEvent(PayFailBackEvent event) {
        // Either a payment failure or an internal error removes both covers, so the screen takes
        // input again.
        if (null != event && (event.isPayFail() || event.isInnerError())) {
            removeCover();
            removePayCover();
        }
    }

    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent event) {
        if (null != event && event.isPaySuccess()) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Subscribe
    public void couponSelectEvent(CouponSelectEvent event) {
        // Only selections marked as selected and with order type "rental" trigger a recalculation.
        if (null != event && event.isCouponSelect() && "rental".equals(event.getOrderType())) {
            requestWithCouponSelect();
        }
    }

    public void requestWithCouponSelect() {
        // Clears any pending refresh so the next onResume does not also run a full resetViewData
        // after this recalculation.
        refreshDataEnable = false;
        // The coin checkbox state is passed so the recalculation keeps the user's coin choice.
        presenter.requestCalculationAgain(viewHolder.getCoinSelectButton().isChecked());
    }

    public void setPresenter(PayOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void notSupport() {
        removeCover();
        removePayCover();
    }

    /**
     * Removes both covers first, so room holds at most one pay cover; nothing is added when room
     * is null.
     */
    public void addPayCover() {
        removeCover();
        removePayCover();
        if (null != room) {
            payCover = getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            //增加没有点击事件
            binding.clicks(payCover, new Action1<Object>() {
                @Override
                public void call(Object o) {

                }
            });
            room.addView(payCover);
        }
    }

    public void removePayCover() {
        // The field is cleared only after removal, so calling this again does nothing.
        if (null != payCover && null != room) {
            room.removeView(payCover);
            payCover = null;
        }
    }

    /**
     * Set from RefreshDataEvent and consumed once by onResume, which clears it before reloading.
     */
    private boolean refreshDataEnable = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Any pay cover is removed every time the screen resumes.
        removePayCover();
        MobclickAgent.onResume(this);
        if (refreshDataEnable) {
            refreshDataEnable = false;
            resetViewData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered in onDestroy as well as finish, since an activity can be destroyed without
        // finish being called.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();

    }

    public PayOrderPresenter getPresenter() {
        return this.presenter;
    }

    public PayOrderViewHolder getViewHolder() {
        return this.viewHolder;
    }

    /**
     * Delivered on the main thread, so the flag is written on the same thread that reads it in
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePayResult(RefreshDataEvent event) {
        this.refreshDataEnable = event.isRefreshDataEnable();
    }


    public void resetViewData() {
        presenter.initConsumptionsDetailClickable(viewHolder.getConsumptionsDetail());
        presenter.initCouponsSelectClickable(viewHolder.getCouponSelect());
        // Each call sends a new details request; onResume, onActivityResult and initEvent all call
        // this.
        presenter.requestDetails(vehicleModeId, shareCarOrderId);
    }

    public void requestPayEnableWithAmount() {
        presenter.requestPayEnableWithAmount();
    }

    @Subscribe
    public void getPaymentInfo(PayModelViewResult result) {
        this.result = result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1001/1002 result from the comments screen reloads the details and skips the
        // payment-result handling below.
        if (requestCode == 1001 && resultCode == 1002) {
            resetViewData();
            return;
        }
        // Results without extras or without a non-empty pay_result are ignored.
        if (data == null) return;

        if (data.getExtras() == null) return;

        String pay_result = data.getExtras().getString("pay_result");

        if (TextUtils.isEmpty(pay_result)) return;

        if (pay_result.equalsIgnoreCase("success")) {
            Bundle bundle = new Bundle();
            new JMessageNotice(PayOrderActivity.this, "支付成功").show();
            // With PayType equal to the up_pay string, the success text comes from channel id 6;
            // otherwise it comes from channel id 4. If several channels share that id, the last
            // one wins. Both loops need payOrderView to have been set through setView.
            if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))) {
                for (RentalPayDetails.PaymentChannel pa : payOrderView.getViewData().getPaymentChannelGroup()) {
                    if (pa.getId() == 6) {
                        bundle.putString("Success_DES", pa.getPaymentSuccessText());
                    }
                }
            } else {
                for (RentalPayDetails.PaymentChannel pa : payOrderView.getViewData().getPaymentChannelGroup()) {
                    if (pa.getId() == 4) {
                        bundle.putString("Success_DES", pa.getPaymentSuccessText());
                    }
                }
            }
            bundle.putString("pay_type", AppContext.PayType);
            // Price and payment id come from the cached bus result and are null if none arrived.
            bundle.putString("price", result != null ? result.actualPayment : null);
            bundle.putString("payment_id", result != null ? result.paymentId : null);
            bundle.putString("order_id", (String) SharePreferencesUtil.get(PayOrderActivity.this, "cache_orderId", ""));
            Router.build("paySuccess").with(bundle).go(PayOrderActivity.this);
            // Closes after routing to the success screen so going back does not return here.
            finish();

        } else if (pay_result.equalsIgnoreCase("fail")) {
            // Failure and cancel only show a message; unknown pay_result values do nothing.
            new JMessageNotice(PayOrderActivity.this, "支付失败，请重试").show();
        } else if (pay_result.equalsIgnoreCase("cancel")) {
            new JMessageNotice(PayOrderActivity.this, "支付已取消").show();
        }
    }

    public String getVehicleModeId() {
        return this.vehicleModeId;
    }

    public void setView(PayOrderViewImpl view) {
        this.payOrderView = view;
    }
}
