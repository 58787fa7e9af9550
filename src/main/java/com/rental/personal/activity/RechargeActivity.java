/*
 * Hosts RechargeFragment for topping up the balance and handles the payment result that returns to
 * it. init registers on the default EventBus, shows the fragment, and adds a right-hand title
 * button that routes to rechargeableCardActivity. A PayModelViewResult posted on the bus is stored
 * in result. onActivityResult later reads the pay_result extra; on success it builds a bundle from
 * the stored result, a channel's success text and the cached order id, opens paySuccess and
 * finishes. Both finish and onDestroy unregister, and the isRegistered guard makes the second call
 * a no-op.
 */
package com.rental.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.personal.R;
import com.rental.personal.fragment.RechargeFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.FragmentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值Activity
 */
@Route("rechargeAction")
public class RechargeActivity extends JStructsBase {

    /**
     * Kept so onActivityResult can read the payment channels this fragment loaded.
     */
    private RechargeFragment rechargeFragment;
    /**
     * 支付回调结果
     */
    private PayModelViewResult result;

    @Override
    protected void init() {
        // The guard avoids a second registration, which EventBus rejects, if init runs again on
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rechargeFragment = new RechargeFragment();
        FragmentUtil.setFragment(this, rechargeFragment, R.id.container);

        title.setText(getResources().getString(R.string.str_recharge));

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DataGrabHandler.getInstance().clickBackActionForRechargePageDataGrab(RechargeActivity.this);
                finish();
            }
        });

        rightBtnText.setText("\u5145\u503c\u5361");
        rightBtnText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
        rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DataGrabHandler.getInstance().clickRechargeableCardActionDataGrab(RechargeActivity.this);
                Router.build("rechargeableCardActivity").go(RechargeActivity.this);
            }
        });
        DataGrabHandler.getInstance().uploadGrowing(this, "recharge_money_browse", "");
    }

    @Override
    public void finish() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Bus subscriber: it removes the base class's cover and remembers the latest result, so a
     * newer post overwrites an older one.
     */
    @Subscribe
    public void getPaymentInfo(PayModelViewResult result) {
        removeCover();
        this.result = result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras, or with an empty pay_result, are ignored. Matching is
        // case-insensitive, and any value other than success, fail or cancel shows nothing.
        if (data != null && data.getExtras() != null) {
            String str = data.getExtras().getString("pay_result");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (str.equalsIgnoreCase("success")) {
                JMessageNotice notice = new JMessageNotice(this, "\u652f\u4ed8\u6210\u529f");
                notice.show();
                Bundle bundle = new Bundle();
                // AppContext.PayType picks the channel: id 6 when it equals the up_pay string, id
                // 4 otherwise. If several channels share that id, the last one wins; if none
                // matches, Success_DES is left out of the bundle.
                if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))) {
                    for (RentalPayDetails.PaymentChannel paymentChannel : rechargeFragment.getChannelGroup()) {
                        if (paymentChannel.getId() == 6) {
                            bundle.putString("Success_DES", paymentChannel.getPaymentSuccessText());
                        }
                    }
                } else {
                    for (RentalPayDetails.PaymentChannel paymentChannel : rechargeFragment.getChannelGroup()) {
                        if (paymentChannel.getId() == 4) {
                            bundle.putString("Success_DES", paymentChannel.getPaymentSuccessText());
                        }
                    }
                }
                bundle.putString("pay_type", AppContext.PayType);
                // result is still null when no PayModelViewResult was posted, and then price and
                // payment_id are put as null.
                bundle.putString("price", result != null ? result.actualPayment : null);
                bundle.putString("payment_id", result != null ? result.paymentId : null);
                // The order id comes from the cache_orderId preference, with an empty string as
                // the default.
                bundle.putString("order_id", (String) SharePreferencesUtil.get(this, "cache_orderId", ""));
                Router.build("paySuccess").with(bundle).go(this);
                // finish also unregisters from the bus, so no later payment result is taken once
                // the success page opens.
                finish();
            } else if (str.equalsIgnoreCase("fail")) {
                JMessageNotice notice = new JMessageNotice(this, "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                notice.show();
            } else if (str.equalsIgnoreCase("cancel")) {
                JMessageNotice notice = new JMessageNotice(this, "\u652f\u4ed8\u5df2\u53d6\u6d88");
                notice.show();
            }
        }
    }
}
