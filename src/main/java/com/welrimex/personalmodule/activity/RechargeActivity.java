/*
 * Hosts RechargeFragment and a right-hand button that opens the card-recharge route. While the
 * activity is alive, it listens on EventBus for PayModelViewResult and keeps the latest one. When
 * a payment screen returns a "pay_result" extra, success builds a bundle and routes to
 * "paySuccess". The bundle holds the matching channel's success text, the payment type, the stored
 * price and payment id, and the cached order id. Failure and cancel only show a notice. EventBus
 * registration happens in init and is undone in both finish and onDestroy.
 */
package com.welrimex.personalmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.fragment.RechargeFragment;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.paymodule.view.data.PayModelViewResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @类名：RechargeActivity
 * @描述：充值页
 */
@Route("rechargeAction")
@ResourceCode(code = "1011002000", autoBrowse = false)
public class RechargeActivity extends PrilaNexBase {

    private RechargeFragment rechargeFragment;
    private PayModelViewResult result;

    @Override
    protected void init() {
        // The guard prevents registering twice if init runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rechargeFragment = new RechargeFragment();
        FragmentUtil.setFragment(this, rechargeFragment, R.id.container);
        title.setText(getResources().getString(R.string.str_recharge));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataGrabHandler.getInstance().clickBackActionForRechargePageDataGrab(RechargeActivity.this);
                finish();
            }
        });
        rightBtnText.setText("充值卡");
        rightBtnText.setVisibility(View.VISIBLE);
        rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataGrabHandler.getInstance().clickRechargeableCardActionDataGrab(RechargeActivity.this);
                Router.build("rechargeableCardActivity").go(RechargeActivity.this);
            }
        });
        DataGrabHandler.getInstance().uploadGrowing(this, "recharge_money_browse", "");
    }

    @Override
    public void finish() {
        // The same unregister also runs in onDestroy. The isRegistered check makes whichever call
        // comes second do nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Removes the cover and keeps the result for the success bundle built in onActivityResult.
     */
    @Subscribe
    public void getPaymentInfo(PayModelViewResult result) {
        removeCover();
        this.result = result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no intent or no extras are ignored.
        if (data == null || data.getExtras() == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (TextUtils.isEmpty(str)){
            return;
        }
        // Matching ignores case, so "SUCCESS" also counts. Any value other than success, fail or
        // cancel is silently ignored.
        if (str.equalsIgnoreCase("success")) {
            JMessageNotice notice = new JMessageNotice(this, "支付成功");
            notice.show();
            Bundle bundle = new Bundle();
            // When PayType equals the up_pay string, the success text comes from channel id 6;
            // otherwise it comes from channel id 4. If several channels share that id, the last
            // one wins, because putString overwrites the key.
            if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))) {
                for (RentalPayDetails.PaymentChannel channel : rechargeFragment.getChannelGroup()) {
                    if (channel.getId() == 6) {
                        bundle.putString("Success_DES", channel.getPaymentSuccessText());
                    }
                }
            } else {
                for (RentalPayDetails.PaymentChannel channel : rechargeFragment.getChannelGroup()) {
                    if (channel.getId() == 4) {
                        bundle.putString("Success_DES", channel.getPaymentSuccessText());
                    }
                }
            }
            bundle.putString("pay_type", AppContext.PayType);
            // Without a PayModelViewResult event, price and payment_id are simply left out of the
            // bundle.
            if (result != null) {
                bundle.putString("price", result.actualPayment);
                bundle.putString("payment_id", result.paymentId);
            }
            // The order id is read from shared preferences under "cache_orderId" and falls back to
            // an empty string.
            bundle.putString("order_id", (String) SharePreferencesUtil.get(this, "cache_orderId", ""));
            Router.build("paySuccess").with(bundle).go(this);
            // Finishing after routing means the back key on the success page does not return to
            // this page.
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            JMessageNotice notice = new JMessageNotice(this, "支付失败，请重试");
            notice.show();
        } else if (str.equalsIgnoreCase("cancel")) {
            JMessageNotice notice = new JMessageNotice(this, "支付已取消");
            notice.show();
        }
    }
}
