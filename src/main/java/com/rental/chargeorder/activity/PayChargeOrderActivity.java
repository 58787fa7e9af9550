/*
 * Shows a charging-order payment page from a local HTML asset in a WebView and connects it to
 * native payment. Page script reaches askData and payOrder through the "hkr" JavaScript interface.
 * askData starts the presenter's request, and showPayChargeView sends intent extras plus balance
 * data to the page's initData. payOrder records the chosen pay way and starts PayPresenter.
 * Results arrive over EventBus: a PayCommand leads to the success route or to a sticky failure
 * event that removes the cover. The activity registers on the bus in init and unregisters in
 * onDestroy.
 */
package com.rental.chargeorder.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.rental.chargeorder.R;
import com.rental.chargeorder.presenter.PayChargeOrderPresenter;
import com.rental.chargeorder.view.IPayChargeOrderView;
import com.rental.chargeorder.view.data.GetBalanceViewData;
import com.rental.pay.command.PayCommand;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.presenter.PayPresenter;
import com.rental.pay.type.ORDERTYPE;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.IPayAble;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.setting.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayChargeOrderActivity extends JStructsBase implements IPayChargeOrderView,IPayAble {

  

    /**
     * Way values sent by the page to payOrder; payOrder maps each to a PayWayType code.
     */
    private static final int PAYWAY_BALANCE = 1;
    private static final int PAYWAY_ALI = 2;
    private static final int PAYWAY_WECHAT = 3;
    private static final int PAYWAY_YWT = 4;
    private WebView web;
    private PayChargeOrderPresenter payChargeOrderPresenter;
    /**
     * Set from the balance data in showPayChargeView and returned by hasCoin(); false before that.
     */
    private boolean hasCoin;
    /**
     * PayWayType code of the last way chosen in payOrder, sent as pay_type on success; 0 if
     * payOrder never matched a way.
     */
    private int selectPayWay;

    @Override
    protected void init() {
        initView();
        // The check keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void initView() {
        // Inflates the page layout into the base activity's container; title is a field of
        // JStructsBase.
        View inflate = View.inflate(this, R.layout.view_pay_charge_order, (FrameLayout) findViewById(R.id.container));
        title.setText(getResources().getString(R.string.current_charge_pay_detail_title));
        web = inflate.findViewById(R.id.web);
        web.loadUrl("file:///android_asset/PayDetail.html");
        VdsAgent.loadUrl((View) web, "file:///android_asset/PayDetail.html");
        // A plain WebViewClient keeps page navigation inside this WebView instead of opening a
        // browser.
        web.setWebViewClient(new WebViewClient());
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF8");
        // JavaScript must be enabled for the page to call window.hkr; only the
        // @JavascriptInterface methods askData and payOrder are reachable from script.
        web.addJavascriptInterface(this, "hkr");
        payChargeOrderPresenter = new PayChargeOrderPresenter(this, this);
    }

    /**
     * Default thread mode, so this runs on whichever thread posts the event; only a successful
     * payment closes the screen.
     */
    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent event) {
        if (event.isPaySuccess()) {
            finish();
        }
    }

    /**
     * Sticky and main-thread, so a failure posted earlier is still delivered and the cover is
     * removed on the UI thread. dealWithFail posts this same event, so a failed PayCommand also
     * clears this activity's cover. The event is not removed here, so any later registration
     * receives it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void payFailBackEvent(PayFailBackEvent event) {
        if (event.isPayFail() || event.isInnerError()) {
            removeCover();
        }
    }

    @Override
    public ORDERTYPE getOrderType() {
        return null;
    }

    @Override
    public String getPayMoney() {
        return null;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getRuleId() {
        return null;
    }

    @Override
    public void updatePayItem(List<PayWayType> headers, List<RentalPayDetails.PaymentChannel> items, SwitchPaymentFragment.OnInitFinishListener listener) {

    }

    /**
     * result false takes the failure path; anything else routes to the success page with the
     * command's price and payment id.
     */
    @Subscribe
    public void handlePayResult(PayCommand command) {
        if (!command.result) {
            dealWithFail();
        } else {
            dealWithSuccess(command);
        }
    }

    //处理支付失败
    private void dealWithFail() {
        JMessageNotice messageNotice = new JMessageNotice(this, getResources().getString(R.string.pay_fail_please_try_again));
        messageNotice.show();
        PayFailBackEvent payFailEvent = new PayFailBackEvent();
        payFailEvent.setPayFail(true);
        EventBus.getDefault().postSticky(payFailEvent);
    }

    //处理支付成功
    private void dealWithSuccess(PayCommand command) {
        Bundle bundle = new Bundle();
        bundle.putString("price", command.price);
        bundle.putString("payment_id", command.paymentId);
        // selectPayWay is sent as its decimal string, for example a PayWayType code of 3 becomes
        // "3".
        bundle.putString("pay_type", selectPayWay + "");
        bundle.putString("order_id", getOrderId());
        // The global flag is set before routing so it is already in place when the success screen
        // starts.
        AppContext.paySuccessToMyOrder = true;
        Router.build("paySuccess").with(bundle).go(this);
    }

    @JavascriptInterface
    public void askData() {
        // JavascriptInterface calls arrive on a WebView background thread, so the presenter
        // request is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payChargeOrderPresenter.request();
            }
        });
    }

    @JavascriptInterface
    public void payOrder(final int way) {
        // For example, the page sending 3 stores PayWayType.WECHAT's code; a value outside 1 to 4
        // leaves the previous selection unchanged.
        if (way == PAYWAY_BALANCE) {
            selectPayWay = PayWayType.BALANCE.getCode();
        } else if (way == PAYWAY_ALI) {
            selectPayWay = PayWayType.ALI.getCode();
        } else if (way == PAYWAY_WECHAT) {
            selectPayWay = PayWayType.WECHAT.getCode();
        } else if (way == PAYWAY_YWT) {
            selectPayWay = PayWayType.YWT.getCode();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addCover();
                // A new PayPresenter is made for each payment, with this activity as context and
                // IPayAble. toPay receives the raw page value, not the mapped code.
                PayPresenter payPresenter = new PayPresenter(PayChargeOrderActivity.this, PayChargeOrderActivity.this);
                payPresenter.toPay(way);
            }
        });
    }

    @Override
    public String getOrderId() {
        // Order id is read from shared preferences under "orderId", not from the intent; it is an
        // empty string if nothing is stored.
        return SharePreferencesUtil.get(getApplicationContext(), "orderId", "").toString();
    }

    @Override
    public boolean hasCoin() {
        return hasCoin;
    }

    @Override
    public void showLoading() {
        addCover();
    }

    @Override
    public void hideLoading() {
        removeCover();
    }

    @Override
    public void showNetError() {
        JMessageNotice messageNotice = new JMessageNotice(this, getResources().getString(R.string.net_error));
        messageNotice.show();
    }

    @Override
    public void showPayChargeView(GetBalanceViewData data) {


        // Intent extras that are absent go into the map as null; only hasBalance and balanceValue
        // come from the balance data.
        Map<String, Object> map = new HashMap();
        map.put("charge_time", getIntent().getStringExtra("charge_time"));
        map.put("total_power", getIntent().getStringExtra("total_power"));
        map.put("charge_cost", getIntent().getStringExtra("charge_cost"));
        map.put("service_cost", getIntent().getStringExtra("service_cost"));
        map.put("amount", getIntent().getStringExtra("amount"));
        map.put("charge_cost", getIntent().getStringExtra("charge_cost"));
        // The page gets hasBalance as 1 or 0 rather than a boolean.
        map.put("hasBalance", data.isHaveBaseBalance() ? 1 : 0);
        hasCoin = data.isHaveBaseBalance();
        map.put("balanceValue", data.getBaseBalance());
        map.put("pay_cost", getIntent().getStringExtra("pay_cost"));
        Gson gson = new Gson();
        String s = gson.toJson(map);
        // The Gson output is placed inside single quotes as the string argument to the page's
        // initData function.
        web.loadUrl("javascript:initData('" + s + "')");
        VdsAgent.loadUrl((View) web, "javascript:initData('" + s + "')");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in init so the bus no longer delivers to this finished
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
