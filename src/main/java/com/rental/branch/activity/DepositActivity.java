/*
 * Runs the deposit payment screen. It takes the amount from the "deposi" extra, defaulting to "0",
 * and hosts a SwitchPaymentFragment in payContainer. It asks DepositPresenter for the usable
 * payment channels, then fills the fragment with WeChat and Alipay and applies the stored default
 * way once the fragment reports it is ready. The pay button raises a cover, logs the click and
 * asks the fragment to confirm the deposit. EventBus payment events and the result returned to
 * onActivityResult clear the cover, show a notice, or open the success page and close this screen.
 */
package com.rental.branch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.soltevio.netmodule.bean.pay.PaymentChannelUseableData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.presenter.DepositPresenter;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.IPayNotSupport;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 缴纳押金
 */
@Route("depositAction")
public class DepositActivity extends JStructsBase implements IPayNotSupport {
    /**
     * Intent extra key under which callers pass the deposit amount string.
     */
    public static final String DEPOSI_VALUE = "deposi";
    private SwitchPaymentFragment fragment;
    private List<RentalPayDetails.PaymentChannel> channelGroup;
    private List<PayWayType> payTypeList;
    private DepositPresenter presenter;
    private static final int AL = 1;
    /**
     * Last payment info delivered over EventBus; null until one arrives, hence the null checks
     * when building the success bundle.
     */
    private PayModelViewResult result;
    private String deposiValue;

    @Override
    protected void init() {
        // EventBus throws when an already registered subscriber registers again, so registration
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Overwrites the stored way with WeChat on every open, so setDefaultWay reads WeChat
        // unless the value changes in between.
        SharePreferencesUtil.put(this, "pay_way", PayWayType.WECHAT.getCode()); // 默认付款方式为微信
        View.inflate(this, R.layout.view_pay_deposi, (FrameLayout) findViewById(R.id.container));
        final TextView depositTv = (TextView) findViewById(R.id.deposi);
        final Button payBtn = (Button) findViewById(R.id.payDeposi);
        title.setText(getResources().getString(R.string.pay_deposi));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the back-button tap for analytics before closing.
                uploadNativeBehavior("1013002000", "1013002003", 8, "", "");
                finish();
            }
        });
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deposiValue = bundle.getString(DEPOSI_VALUE);
        }
        // A missing amount becomes "0", so the labels and the confirm call never receive null.
        if (deposiValue == null) {
            deposiValue = "0";
        }
        // The fragment must exist before the pay listener and the channel callback below
        // dereference it.
        initPaymentFragment();
        depositTv.setText("￥" + FormatUtil.formate(deposiValue, "0.00"));
        payBtn.setText("￥" + FormatUtil.formate(deposiValue, "0.00") + " " + getResources().getString(R.string.branch_sure_to_pay));
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCover();
                // Packs the amount and the currently selected way's code as the logged arguments.
                String argJson = getArg(new String[]{"depositAmount","depositPayType"},new String[]{deposiValue,String.valueOf(fragment.getSelectWay().getCode())});
                // A fresh random id per tap ties this click's log entry to the matching
                // confirmDeposi call.
                String rrId = UUID.randomUUID().toString();
                DataGrabHandler.getInstance().clickPayDepositActionDataGrab(DepositActivity.this, rrId, argJson);
                // The cover raised above stays until getPaymentInfo, notSupport, a failure event
                // or a success event removes it.
                fragment.confirmDeposi(deposiValue, rrId);
            }
        });
        presenter = new DepositPresenter(this);
        presenter.getPaymentChannelUseable(new OnGetDataListener<PaymentChannelUseableData>() {
            @Override
            public void success(PaymentChannelUseableData paymentChannelUseableData) {
                removeCover();
                // Kept for onActivityResult, which looks up the success text by channel id.
                channelGroup = paymentChannelUseableData.getPayload();
                payTypeList = new ArrayList<>();
                // Only WeChat and Alipay are offered, in that order.
                payTypeList.add(PayWayType.WECHAT);
                payTypeList.add(PayWayType.ALI);
                fragment.updatePayItem(payTypeList, paymentChannelUseableData.getPayload(), new SwitchPaymentFragment.OnInitFinishListener() {
                    @Override
                    public void initFinish() {
                        // Deferred to initFinish so the default is applied only after the fragment
                        // has built its items.
                        setDefaultWay();
                    }
                });
            }

            @Override
            public void fail(PaymentChannelUseableData paymentChannelUseableData, String errMsg) {
                // On a network error only a notice is shown; channelGroup stays null and the
                // fragment is not populated.
                removeCover();
                new JMessageNotice(DepositActivity.this, getResources().getString(R.string.net_error)).show();
            }

            @Override
            public void complete() {

            }
        }, getPageCode());
        DataGrabHandler.getInstance().uploadGrowing(this, "pay_deposit_browse", "");
    }

    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent event) {
        // The screen closes only when the event reports success; other PaySuccessBackEvents are
        // ignored.
        if (event.isPaySuccess()) {
            removeCover();
            finish();
        }
    }

    /**
     * As a sticky subscriber this also receives the most recent PayFailBackEvent posted before
     * registration, clearing a cover on arrival.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void payFailBackEvent(PayFailBackEvent event) {
        if (event.isPayFail()) {
            removeCover();
        }
    }

    /**
     * 初始化支付列表
     */
    private void initPaymentFragment() {
        fragment = new SwitchPaymentFragment();
        // The transaction is skipped when the activity is closing; commitAllowingStateLoss avoids
        // an exception if state was already saved.
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.payContainer, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 默认支付方式
     */
    private void setDefaultWay() {
        if (!isFinishing()) {
            // The stored int code is mapped back to a PayWayType, falling back to WeChat's code
            // when nothing is stored.
            PayWayType type = PayWayType.get((Integer) SharePreferencesUtil.get(this, "pay_way", PayWayType.WECHAT.getCode()));
            fragment.setDefaultWay(type);
        }
    }

    @Subscribe
    public void getPaymentInfo(PayModelViewResult result) {
        // Payment info posted on EventBus ends the loading cover and is cached for the success
        // bundle.
        removeCover();
        this.result = result;
    }

    public List<RentalPayDetails.PaymentChannel> getChannelGroup() {
        return channelGroup;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying a non-empty "pay_result" extra are handled; matching "success",
        // "fail" and "cancel" ignores case, and any other value is ignored.
        if (data != null && data.getExtras() != null) {
            String payResult = data.getExtras().getString("pay_result");
            if (TextUtils.isEmpty(payResult)) {
                return;
            }
            if (payResult.equalsIgnoreCase("success")) {
                new JMessageNotice(this, "支付成功").show();
                Bundle bundle = new Bundle();
                // UnionPay takes the success text from channel id 6, other ways from id 4; if
                // several match, the last wins, and if none does, "Success_DES" is left unset.
                if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))) { //银联支付
                    for (RentalPayDetails.PaymentChannel channel : getChannelGroup()) {
                        if (channel.getId() == 6) {
                            bundle.putString("Success_DES", channel.getPaymentSuccessText());
                        }
                    }
                } else {  //支付宝和微信
                    for (RentalPayDetails.PaymentChannel channel : getChannelGroup()) {
                        if (channel.getId() == 4) {
                            bundle.putString("Success_DES", channel.getPaymentSuccessText());
                        }
                    }
                }
                bundle.putString("pay_type", AppContext.PayType);
                // Price and payment id are sent as null when no PayModelViewResult has arrived
                // yet.
                bundle.putString("price", result != null ? result.actualPayment : null);
                bundle.putString("payment_id", result != null ? result.paymentId : null);
                // The order id comes from the "cache_orderId" preference, defaulting to an empty
                // string.
                bundle.putString("order_id", (String) SharePreferencesUtil.get(this, "cache_orderId", ""));
                Router.build("paySuccess").with(bundle).go(DepositActivity.this);
                // This screen closes after routing to the success page, so back does not return to
                // the deposit form.
                finish();

            } else if (payResult.equalsIgnoreCase("fail")) {
                new JMessageNotice(this, "支付失败，请重试").show();

            } else if (payResult.equalsIgnoreCase("cancel")) {
                new JMessageNotice(this, "支付已取消").show();
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void notSupport() {
        // Called when the chosen way is unsupported; only the cover is cleared, and the screen
        // stays open for another choice.
        removeCover();
    }

    @Override
    public void finish() {
        // Unregistering here as well as in onDestroy stops events from reaching a screen that is
        // already closing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Guarded because finish may already have unregistered this instance.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
