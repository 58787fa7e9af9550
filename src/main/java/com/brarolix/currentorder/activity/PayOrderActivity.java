/*
 * Payment page for an order: loads price details through a presenter, lets the user pick coupon,
 * coins and payment way, and opens a success page on payment. init registers on EventBus, then
 * runs initView, initData and initEvent in that order; the presenter and view object reach this
 * page only through setPresenter and setView. resetViewData reloads details at start, after the
 * comments page returns 1002, and on resume when a RefreshDataEvent asked for it. Results arrive
 * in onActivityResult as a "pay_result" extra, and finish and onDestroy release subscriptions and
 * the EventBus registration.
 */
package com.brarolix.currentorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.CouponSelectEvent;
import com.prilanex.theme.event.PayFailBackEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.event.RefreshDataEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.EmptyUtils;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.model.observer.CouponSelectObserver;
import com.brarolix.currentorder.model.observer.PayFailBackObserver;
import com.brarolix.currentorder.model.observer.PaySuccessBackObserver;
import com.brarolix.currentorder.presenter.PayOrderPresenter;
import com.brarolix.currentorder.view.binding.PayOrderDataBinding;
import com.brarolix.currentorder.view.binding.PayOrderViewBinding;
import com.brarolix.currentorder.view.holder.PayOrderViewHolder;
import com.brarolix.currentorder.view.impl.PayOrderViewImpl;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.paymodule.view.IPayNotSupport;
import com.brarolix.paymodule.view.data.PayModelViewResult;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

@Route("payOrder")
@ResourceCode(code = "1015005000", autoBrowse = false)
public class PayOrderActivity extends PrilaNexBase implements IPayNotSupport {

    private PayOrderViewHolder viewHolder = new PayOrderViewHolder();

    private PayOrderPresenter presenter;

    private View payCover;

    private PayModelViewResult result;

    private String vehicleModeId;

    private String shareCarOrderId;

    private Subscription subscribePayFailBack;

    private Subscription subscribeCouponSelect;

    private Subscription subscribePaySuccessBack;

    private PayOrderViewImpl payOrderView;

    /**
     * Set from RefreshDataEvent; onResume consumes it once and reloads, and
     * requestWithCouponSelect clears it.
     */
    private boolean refreshDataEnable = false;

    @Override
    protected void init() {

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        this.title.setText("支付详情");
        this.title.setVisibility(View.VISIBLE);
        vehicleModeId = getIntent().getStringExtra("vehicleModeId");
        shareCarOrderId = getIntent().getStringExtra("shareCarOrderId");

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button reports a behavior event before closing the page.
                uploadNativeBehavior("1015005000", "1015005002", 8, "", "");
                finish();
            }
        });


        if (EmptyUtils.isEmpty(vehicleModeId) && EmptyUtils.isNotEmpty(this.getIntent().getExtras())) {
            vehicleModeId = this.getIntent().getExtras().getString("vehicleModeId");
        }
        new PayOrderViewBinding().build(this).holder(viewHolder).init();
    }

    private void initData() {
        new PayOrderDataBinding().build(this, viewHolder).initSharData().initPayWay(this).initPresenter();
    }

    private void initEvent() {
        // These calls read presenter straight away, so a presenter must already be set through
        // setPresenter when initEvent runs; initData runs just before it.
        binding.clicks(viewHolder.getCouponSelect(), presenter.getSelectCoupon());
        binding.clicks(viewHolder.getButtonToPay(), presenter.getReadyToPay());
        binding.clicks(viewHolder.getConsumptionsDetail(), presenter.getToConsumptionsDetail());
        binding.clicks(viewHolder.getBtCollectCoupons(), presenter.getCollectCouponsAction());

        binding.clicks(viewHolder.getGoToDeepDriveCommon(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                Bundle bundle = new Bundle();
                // The order id comes from the "cache_orderId" preference, and is empty when none
                // is stored.
                String orderId = (String) SharePreferencesUtil.get(PayOrderActivity.this, "cache_orderId", "");
                bundle.putString("orderId", orderId);
                bundle.putString("vehicleModeId", vehicleModeId);
                bundle.putBoolean("rightBtnFlag", Boolean.valueOf(false));
                // Request code 1001 is matched in onActivityResult, where a result code of 1002
                // reloads the details.
                Router.build("deepDriveCarComments").with(bundle).requestCode(1001).go(PayOrderActivity.this);
            }
        });

        presenter.initCoinSelect(viewHolder.getCoinSelectButton());

        subscribePaySuccessBack = RxBus.getInstance().toObserverable(PaySuccessBackEvent.class)
                .subscribe(new PaySuccessBackObserver(this));

        subscribePayFailBack = RxBus.getInstance().toObserverable(PayFailBackEvent.class)
                .subscribe(new PayFailBackObserver(this));

        subscribeCouponSelect = RxBus
                .getInstance().toObserverable(CouponSelectEvent.class)
                .subscribe(new CouponSelectObserver(this));

        // First load of the page data, made after all click handlers and observers are in place.
        resetViewData();
    }

    public void requestWithCouponSelect() {
        // A direct recalculation replaces any pending refresh, so the flag is cleared first.
        refreshDataEnable = false;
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

    public void addPayCover() {
        // Any existing cover is removed first, so at most one pay cover is attached at a time.
        removeCover();
        removePayCover();
        // No cover is added when room is null.
        if (room != null) {
            payCover = this.getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            // The empty click handler makes the overlay absorb taps, so the views beneath it
            // cannot be pressed.
            binding.clicks(payCover, new Action1<Object>() {
                @Override
                public void call(Object o) {
                }
            });
            room.addView(payCover);
        }
    }

    public void removePayCover() {
        if (payCover != null && room != null) {
            room.removeView(payCover);
            payCover = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any pay cover still attached is lifted whenever the page comes back to the foreground.
        removePayCover();
        /** umeng statistics */
        MobclickAgent.onResume(this);

        // Reloads only once per RefreshDataEvent that enabled it, clearing the flag before
        // reloading.
        if (refreshDataEnable) {
            refreshDataEnable = false;
            resetViewData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        /** umeng statistics */
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // These subscriptions are created in initEvent; unsubscribing them again after finish has
        // already done so has no further effect in RxJava.
        subscribePayFailBack.unsubscribe();
        subscribeCouponSelect.unsubscribe();
        subscribePaySuccessBack.unsubscribe();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The RxBus subscriptions are released, all sticky RxBus events cleared and EventBus
        // unregistered here, before closing. onDestroy releases the subscriptions and EventBus
        // registration too, but leaves sticky events.
        subscribePayFailBack.unsubscribe();
        subscribeCouponSelect.unsubscribe();
        subscribePaySuccessBack.unsubscribe();
        RxBus.getInstance().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }

    public PayOrderPresenter getPresenter() {
        return presenter;
    }

    public PayOrderViewHolder getViewHolder() {
        return viewHolder;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePayResult(RefreshDataEvent event) {
        // Only records the request, on the main thread; the reload itself waits for the next
        // onResume.
        refreshDataEnable = event.isRefreshDataEnable();
    }

    public void resetViewData() {
        // Resets the clickable state of the details and coupon rows before requesting details for
        // the vehicle model and shared-car order ids.
        presenter.initConsumptionsDetailClickable(viewHolder.getConsumptionsDetail());
        presenter.initCouponsSelectClickable(viewHolder.getCouponSelect());
        presenter.requestDetails(vehicleModeId, shareCarOrderId);
    }

    public void requestPayEnableWithAmount() {
        presenter.requestPayEnableWithAmount();
    }

    @Subscribe
    public void getPaymentInfo(PayModelViewResult result) {
        // Latest payment info posted on EventBus; its actualPayment and paymentId are passed on to
        // the success page.
        this.result = result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked first, so a return from the comments page with 1002 reloads and never reaches
        // the pay_result handling.
        if (requestCode == 1001 && resultCode == 1002) {
            resetViewData();
        } else if (data != null && data.getExtras() != null) {
            String payResult = data.getExtras().getString("pay_result");
            if (TextUtils.isEmpty(payResult)) {
                return;
            }
            /**
             * success: 支付成功 fail: 支付失败 cancel: 支付取消
             */
            if (payResult.equalsIgnoreCase("success")) {
                Bundle bundle = new Bundle();
                new JMessageNotice(PayOrderActivity.this, "支付成功").show();
                // The success text comes from the channel with id 6 when the pay type equals the
                // up_pay string, and otherwise from the channel with id 4. If several channels
                // share the id the last one wins, and if none matches, Success_DES stays unset.
                if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))) {
                    for (RentalPayDetails.PaymentChannel channel : payOrderView.getViewData().getPaymentChannelGroup()) {
                        if (channel.getId() == 6) {
                            bundle.putString("Success_DES", channel.getPaymentSuccessText());
                        }
                    }
                } else {
                    for (RentalPayDetails.PaymentChannel channel : payOrderView.getViewData().getPaymentChannelGroup()) {
                        if (channel.getId() == 4) {
                            bundle.putString("Success_DES", channel.getPaymentSuccessText());
                        }
                    }
                }
                bundle.putString("pay_type", AppContext.PayType);
                bundle.putString("price", result.actualPayment);
                bundle.putString("payment_id", result.paymentId);
                // Same cached order id that the comments page receives.
                String orderId = (String) SharePreferencesUtil.get(this, "cache_orderId", "");
                bundle.putString("order_id", orderId);

                Router.build("paySuccess").with(bundle).go(PayOrderActivity.this);

                // Closing through finish after routing also clears the sticky RxBus events and
                // releases the subscriptions.
                finish();

            } else if (payResult.equalsIgnoreCase("fail")) {
                // Fail and cancel only show a notice and keep the page open; any other value is
                // ignored.
                new JMessageNotice(PayOrderActivity.this, "支付失败，请重试").show();
            } else if (payResult.equalsIgnoreCase("cancel")) {
                new JMessageNotice(PayOrderActivity.this, "支付已取消").show();
            }
        }
    }

    public String getVehicleModeId() {
        return vehicleModeId;
    }

    public void setView(PayOrderViewImpl view) {
        this.payOrderView = view;
    }
}
