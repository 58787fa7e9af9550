/*
 * Receives WeChat SDK payment callbacks and turns the result into navigation. On success it reads
 * the price, payment id and order id that other code saved in shared preferences, waits 500 ms,
 * and then opens the "paySuccess" route with them. It then finishes and sends a payment event to
 * MobclickAgent. On failure it shows a notice, posts a sticky PayFailBackEvent and finishes.
 */
package com.rental.hkr.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.pay.R;
import com.rental.pay.type.PayWayType;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weichat_call_back);
        // The API handle is created once here and reused by onNewIntent; handleIntent hands the
        // callback to onReq or onResp with this activity as the handler.
        api = WXAPIFactory.createWXAPI(this, AppContext.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest callback intent rather than the
        // one seen in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode 0 counts as success; any other code takes the failure branch.
        if (resp.errCode == 0) {
            final String price = (String) SharePreferencesUtil.get(this, "pay_price", "");
            final String paymentId = (String) SharePreferencesUtil.get(this,"payment_id", "");
            String orderIdtmp;

            // A non-empty share_car_id takes precedence over orderId, so the order id given to the
            // success page comes from whichever key is set.
            if (EmptyUtils.isNotEmpty(SharePreferencesUtil.get(this,"share_car_id", ""))) {
                orderIdtmp = SharePreferencesUtil.get(getApplicationContext(), "share_car_id", "").toString();
            } else {
                orderIdtmp = SharePreferencesUtil.get(getApplicationContext(), "orderId", "").toString();
            }
            final String orderId = orderIdtmp;

            final Bundle bundle = new Bundle();
            bundle.putString("pay_type", String.valueOf(PayWayType.WECHAT.getCode()));
            bundle.putString("price", price);
            bundle.putString("payment_id", paymentId);
            bundle.putString("order_id", orderId);
            // The Handler binds to the looper of the thread delivering the callback, and the
            // bundle and final locals are captured for the delayed run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Router.build("paySuccess")
                            .with(bundle)
                            .go(WXPayEntryActivity.this);
                    // Finishing right after starting the route keeps this callback screen out of
                    // the back stack.
                    WXPayEntryActivity.this.finish();
                    //添加支付统计
                    Map map = new HashMap<>();
                    String carType = "";
                    // The "item" label sent to analytics is chosen from AppContext.orderType.
                    if (AppContext.orderType == 2) {
                        carType = "分时租赁";
                    } else {
                        if (AppContext.orderType == 2) {
                            carType = "智能充电";
                        } else {
                            carType = "预约用车";
                        }
                    }
                    map.put("userid", SharePreferencesUtil.get(WXPayEntryActivity.this, "phoneNo", ""));
                    // The analytics "orderid" field carries the payment id, not the order id
                    // chosen above.
                    map.put("orderid", paymentId);
                    map.put("item", carType);
                    map.put("amount",price);
                    MobclickAgent.onEvent(WXPayEntryActivity.this,"__finish_payment",map);
                }
            }, 500);
        } else {
            new JMessageNotice(WXPayEntryActivity.this, getResources().getString(R.string.pay_fail_please_try_again)).show();
            PayFailBackEvent event = new PayFailBackEvent();
            event.setPayFail(true);
            // The event is sticky, so a subscriber that registers later, such as the sticky
            // handler in RentalAndSaleDepositActivity, still receives it.
            EventBus.getDefault().postSticky(event);
            finish();
            AppContext.paySuccessToMyOrder = false;
        }
    }
}
