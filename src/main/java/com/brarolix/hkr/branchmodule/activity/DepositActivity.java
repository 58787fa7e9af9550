/*
 * Collects a deposit payment. init stores WeChat as the preferred way, inflates the deposit layout
 * and embeds SwitchPaymentFragment. It shows the formatted amount and asks DepositPresenter for
 * the usable channels; on success it gives the fragment WeChat and Ali and applies the stored
 * default once the fragment is ready. The pay button covers the screen, logs the click and hands
 * the amount to the fragment. Results come back by two routes: an EventBus PayModelViewResult kept
 * in a field, and a "pay_result" extra in onActivityResult that on success routes to the
 * payment-success page. RxBus observers handle payment success and failure events.
 */
package com.brarolix.hkr.branchmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.soltevio.netmodule.bean.pay.PaymentChannelUseableData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.PayFailBackEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.FormatUtil;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.event.PayFailBackObserver;
import com.brarolix.hkr.branchmodule.event.PaySuccessBackObserver;
import com.brarolix.hkr.branchmodule.presenter.DepositPresenter;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.paymodule.fragment.SwitchPaymentFragment;
import com.brarolix.paymodule.type.PayWayType;
import com.brarolix.paymodule.view.IPayNotSupport;
import com.brarolix.paymodule.view.data.PayModelViewResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(value = "depositAction")
@ResourceCode(code = "1013002000")
public class DepositActivity extends PrilaNexBase implements IPayNotSupport {
    private DepositPresenter presenter;
    private SwitchPaymentFragment fragment;
    private PayModelViewResult result;

    private final static int AL = 1;

    /**
     * Extras key for the deposit amount as a string.
     */
    public static final String DEPOSI_VALUE = "deposi";

    private String deposiValue;

    /**
     * Filled in the channel callback with exactly WeChat then Ali, whatever the server returns.
     */
    private List<PayWayType> payTypeList;


    /**
     * The server's channel list, kept for onActivityResult to pick the success text from.
     */
    private List<RentalPayDetails.PaymentChannel> channelGroup;


    @Override
    protected void init() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Writing WeChat here means setDefaultWay later reads WeChat, unless the same preference
        // key is overwritten in between.
        SharePreferencesUtil.put(this, "pay_way", PayWayType.WECHAT.getCode());

        View.inflate(this, R.layout.view_pay_deposi, (FrameLayout) findViewById(R.id.container));
        final TextView tv = (TextView) findViewById(R.id.deposi);
        Button confirmPay = (Button) findViewById(R.id.payDeposi);

        title.setText(getResources().getString(R.string.pay_deposi));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the back tap with the page code before closing.
                uploadNativeBehavior("1013002000", "1013002003", 8, "", "");
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) deposiValue = bundle.getString(DEPOSI_VALUE);
        // A missing amount becomes "0", so the label and button show 0.00 rather than failing to
        // format.
        if (deposiValue == null) deposiValue = "0";


        // The fragment must exist before the button listener and the channel callback run, because
        // both call into it.
        initPaymentFragment();

        tv.setText("\uffe5" + FormatUtil.formate(deposiValue, "0.00"));

        confirmPay.setText("\uffe5" +
                FormatUtil.formate(deposiValue, "0.00") + " "
                + getResources().getString(R.string.branch_sure_to_pay));

        confirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover added here is removed by getPaymentInfo, notSupport or the channel
                // callbacks.
                addCover();
                String arg = getArg(new String[]{"depositAmount", "depositPayType"},
                        new String[]{deposiValue, String.valueOf(fragment.getSelectWay().getCode())});
                // One random request id is passed both to the click log and to confirmDeposi, so
                // the two records share it.
                String requestId = UUID.randomUUID().toString();
                DataGrabHandler.getInstance().clickPayDepositActionDataGrab(DepositActivity.this, requestId, arg);
                fragment.confirmDeposi(deposiValue, requestId);
            }
        });
        // Both observers receive this activity, and RxBus delivers the payment success and failure
        // events to them.
        RxBus.getInstance().toObserverable(PaySuccessBackEvent.class).subscribe(new PaySuccessBackObserver(this));
        RxBus.getInstance().toObserverable(PayFailBackEvent.class).subscribe(new PayFailBackObserver(this));

        presenter = new DepositPresenter(this);
        // On success the channel payload is kept for onActivityResult and given to the fragment
        // with a fixed WeChat and Ali list. setDefaultWay waits for the fragment's init-finish
        // callback, so the default is applied only after its items exist.
        presenter.getPaymentChannelUseable(new OnGetDataListener<PaymentChannelUseableData>() {
            @Override
            public void success(PaymentChannelUseableData paymentChannelUseableData) {
                removeCover();
                channelGroup = paymentChannelUseableData.getPayload();
                payTypeList = new ArrayList<>();
                payTypeList.add(PayWayType.WECHAT);
                payTypeList.add(PayWayType.ALI);
                fragment.updatePayItem(payTypeList, paymentChannelUseableData.getPayload(), new SwitchPaymentFragment.OnInitFinishListener() {
                    @Override
                    public void initFinish() {
                        setDefaultWay();
                    }
                });
            }

            @Override
            public void fail(PaymentChannelUseableData paymentChannelUseableData, String s) {
                // Any failure only clears the cover and shows a network error, so the fragment is
                // left without payment items.
                removeCover();
                new JMessageNotice(DepositActivity.this, getResources().getString(R.string.net_error)).show();
            }

            @Override
            public void complete() {

            }
        }, getPageCode());

        DataGrabHandler.getInstance().uploadGrowing(this, "pay_deposit_browse", "");
    }


    private void initPaymentFragment() {
        fragment = new SwitchPaymentFragment();
        // The fragment object is created even when finishing, so later references are non-null,
        // but the transaction is skipped. It is committed allowing state loss, so a commit after
        // state saving does not throw.
        if (!isFinishing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.payContainer, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    private void setDefaultWay() {
        if (!isFinishing()) {
            // The stored value is cast to Integer and falls back to the WeChat code when the key
            // is absent.
            PayWayType defaultWay = PayWayType.get((Integer) SharePreferencesUtil.get(this, "pay_way", PayWayType.WECHAT.getCode()));
            fragment.setDefaultWay(defaultWay);
        }
    }


    @Subscribe
    public void getPaymentInfo(PayModelViewResult result) {
        removeCover();
        this.result = result;
    }

    public List<RentalPayDetails.PaymentChannel> getChannelGroup() {
        return channelGroup;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no extras, or with an empty "pay_result", are ignored.
        if (data == null || data.getExtras() == null) {
            return;
        } else {
            String result = data.getExtras().getString("pay_result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (result.equalsIgnoreCase("success")) {
                new JMessageNotice(this, "支付成功").show();
                Bundle bundle = new Bundle();
                List<RentalPayDetails.PaymentChannel> channels = getChannelGroup() != null
                        ? getChannelGroup() : new ArrayList<RentalPayDetails.PaymentChannel>();
                // When AppContext.PayType equals the up_pay string, the channel with id 6 supplies
                // the success text, and otherwise the one with id 4. If several match, the last
                // one wins; if none match, "Success_DES" is left out.
                if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))) {
                    for (RentalPayDetails.PaymentChannel channel : channels) {
                        if (channel.getId() == 6) {
                            bundle.putString("Success_DES", channel.getPaymentSuccessText());
                        }
                    }
                } else {
                    for (RentalPayDetails.PaymentChannel channel : channels) {
                        if (channel.getId() == 4) {
                            bundle.putString("Success_DES", channel.getPaymentSuccessText());
                        }
                    }
                }
                bundle.putString("pay_type", AppContext.PayType);
                // Price and payment id are added only if the EventBus result has already arrived.
                if (this.result != null) {
                    bundle.putString("price", this.result.actualPayment);
                    bundle.putString("payment_id", this.result.paymentId);
                }
                // The order id comes from the "cache_orderId" preference, or is empty when it is
                // unset.
                bundle.putString("order_id", (String) SharePreferencesUtil.get(this, "cache_orderId", ""));
                Router.build("paySuccess").with(bundle).go(this);
                // The screen closes after routing to the success page; fail and cancel only show a
                // notice and keep it open.
                finish();
            } else if (result.equalsIgnoreCase("fail")) {
                new JMessageNotice(this, "支付失败，请重试").show();
            } else if (result.equalsIgnoreCase("cancel")) {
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
        removeCover();
    }

    @Override
    public void finish() {
        // Unregistering here, not in onDestroy, stops EventBus delivery as soon as the activity
        // starts finishing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the shared RxBus instance, including events this screen did
        // not post.
        RxBus.getInstance().removeAllStickyEvents();
    }
}
