/*
 * Shows a charge-order payment page loaded from a local asset into a WebView and connects it to
 * native code through a JavaScript interface named "hkr". The page calls askData, which runs the
 * presenter's request. The presenter answers through showPayChargeView, which pushes the intent
 * extras and balance into the page's initData as JSON. payOrder records the chosen way and starts
 * PayPresenter. The result comes back as an EventBus PayCommand: success routes to the paySuccess
 * page, while failure shows a notice and sends a PayFailBackEvent on RxBus. onDestroy releases the
 * EventBus registration and both RxBus subscriptions.
 */
package com.brarolix.chargeorder.activity;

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
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.PayFailBackEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.chargeorder.R;
import com.brarolix.chargeorder.observer.PayFailBackObserver;
import com.brarolix.chargeorder.observer.PaySuccessBackObserver;
import com.brarolix.chargeorder.presenter.PayChargeOrderPresenter;
import com.brarolix.chargeorder.view.IPayChargeOrderView;
import com.brarolix.chargeorder.view.data.GetBalanceViewData;
import com.brarolix.paymodule.command.PayCommand;
import com.brarolix.paymodule.fragment.SwitchPaymentFragment;
import com.brarolix.paymodule.presenter.PayPresenter;
import com.brarolix.paymodule.type.ORDERTYPE;
import com.brarolix.paymodule.type.PayWayType;
import com.brarolix.paymodule.view.IPayAble;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class PayChargeOrderActivity extends PrilaNexBase implements IPayChargeOrderView, IPayAble {

    private static final int PAYWAY_BALANCE = 1;
    private static final int PAYWAY_ALI = 2;
    private static final int PAYWAY_WECHAT = 3;
    private static final int PAYWAY_YWT = 4;
    private WebView web;
    private PayChargeOrderPresenter payChargeOrderPresenter;
    private boolean hasCoin;
    /**
     * Holds the PayWayType code set in payOrder; dealWithSuccess sends it as pay_type, so it is 0
     * if no payOrder call came first.
     */
    private int selectPayWay;
    private Subscription paySuccessSubscription;
    private Subscription payFailSubscription;

    @Override
    protected void init() {
        initView();
        // The guard stops a second registration if init runs again, because EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        View view = View.inflate(this, R.layout.view_pay_charge_order, (FrameLayout) findViewById(R.id.container));
        title.setText(getResources().getString(R.string.current_charge_pay_detail_title));
        web = (WebView) view.findViewById(R.id.web);
        web.loadUrl("file:///android_asset/PayDetail.html");
        VdsAgent.loadUrl((View) web,"file:///android_asset/PayDetail.html");
        web.setWebViewClient(new WebViewClient());
        WebSettings s = web.getSettings();
        // JavaScript must be enabled for the page to run initData and to reach the bridge methods.
        s.setJavaScriptEnabled(true);
        s.setDefaultTextEncodingName("UTF8");
        // The page can call the @JavascriptInterface methods, askData and payOrder, as window.hkr.
        web.addJavascriptInterface(this, "hkr");
        payChargeOrderPresenter = new PayChargeOrderPresenter(this, this);
        // Both subscriptions are kept in fields so onDestroy can unsubscribe them.
        paySuccessSubscription = RxBus.getInstance().toObserverable(PaySuccessBackEvent.class).subscribe(new PaySuccessBackObserver(this));
        payFailSubscription = RxBus.getInstance().toObserverable(PayFailBackEvent.class).subscribe(new PayFailBackObserver(this));
    }

    @Subscribe
    public void handlePayResult(PayCommand command) {
        // A false result takes the failure path; anything else is treated as a paid order and uses
        // the command's price and paymentId.
        if (!command.result) {
            dealWithFail();
        } else {
            dealWithSuccess(command);
        }
    }

    private void dealWithFail() {
        new JMessageNotice(this, getResources().getString(R.string.pay_fail_please_try_again)).show();
        PayFailBackEvent payFailBackEvent=new PayFailBackEvent();
        payFailBackEvent.setPayFail(true);
        RxBus.getInstance().send(payFailBackEvent);
    }

    private void dealWithSuccess(PayCommand command) {
        Bundle bundle = new Bundle();
        bundle.putString("price", command.price);
        bundle.putString("payment_id", command.paymentId);
        // The int code becomes a string, for example 2 becomes "2". The order id comes from shared
        // preferences, not from the command.
        bundle.putString("pay_type", selectPayWay + "");
        bundle.putString("order_id", getOrderId());
        AppContext.paySuccessToMyOrder = true;
        Router.build("paySuccess").with(bundle).go(this);
    }

    @JavascriptInterface
    public void askData() {
        // Bridge methods are called on a WebView background thread, so the presenter call is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payChargeOrderPresenter.request();
            }
        });
    }

    @JavascriptInterface
    public void payOrder(final int way) {
        // Page values 1 to 4 map to PayWayType codes. Any other value leaves selectPayWay as it
        // was, while PayPresenter still gets the raw value.
        if (way == 1) {
            selectPayWay = PayWayType.BALANCE.getCode();
        } else if (way == 2) {
            selectPayWay = PayWayType.ALI.getCode();
        } else if (way == 3) {
            selectPayWay = PayWayType.WECHAT.getCode();
        } else if (way == 4) {
            selectPayWay = PayWayType.YWT.getCode();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cover goes up before payment starts; hideLoading removes it.
                addCover();
                new PayPresenter(PayChargeOrderActivity.this, PayChargeOrderActivity.this).toPay(way);
            }
        });
    }

    @Override
    public void updatePayItem(List<PayWayType> list, List<RentalPayDetails.PaymentChannel> list1, SwitchPaymentFragment.OnInitFinishListener onInitFinishListener) {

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
    public String getOrderId() {
        // Reads the order id saved under "orderId" in shared preferences, and returns "" when none
        // is stored.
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
        new JMessageNotice(this, getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showPayChargeView(GetBalanceViewData getBalanceViewData) {
        Map<String, Object> data = new HashMap<>();
        // Each page field comes from an intent extra of the same name, and is null when the
        // launcher did not supply it.
        data.put("charge_time", getIntent().getStringExtra("charge_time"));
        data.put("total_power", getIntent().getStringExtra("total_power"));
        data.put("charge_cost", getIntent().getStringExtra("charge_cost"));
        data.put("service_cost", getIntent().getStringExtra("service_cost"));
        data.put("amount", getIntent().getStringExtra("amount"));
        data.put("charge_cost", getIntent().getStringExtra("charge_cost"));
        // The page gets 1 or 0, and hasCoin keeps the matching boolean so that hasCoin() reports
        // the same balance state.
        data.put("hasBalance", getBalanceViewData.isHaveBaseBalance() ? 1 : 0);
        hasCoin = getBalanceViewData.isHaveBaseBalance();
        data.put("balanceValue", getBalanceViewData.getBaseBalance());
        data.put("pay_cost",getIntent().getStringExtra("pay_cost"));
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // The JSON is embedded in a single-quoted JavaScript string, giving for example
        // javascript:initData('{"amount":"12.00",...}'), which calls the page's initData function.
        String url = "javascript:initData('" + json + "')";
        web.loadUrl(url);
        VdsAgent.loadUrl((View) web, url);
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
        // Sticky RxBus events are cleared here and on back press, so a later screen does not
        // receive pay results left over from this one.
        RxBus.getInstance().removeAllStickyEvents();
        if (paySuccessSubscription != null) {
            paySuccessSubscription.unsubscribe();
        }
        if (payFailSubscription != null) {
            payFailSubscription.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass handles the back press, and clears sticky events just as
        // onDestroy does.
        RxBus.getInstance().removeAllStickyEvents();
    }


}
