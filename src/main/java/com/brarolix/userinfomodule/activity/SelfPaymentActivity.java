/*
 * Runs a self-payment screen. init registers for EventBus, stores a default pay way, inflates and
 * binds the layout, installs a SwitchPaymentFragment, and wires the clicks and RxBus pay events.
 * It then builds the view and presenter and requests data. Payment info arrives as a
 * PayModelViewResult event and is kept. The outcome comes back through onActivityResult, where
 * success opens the pay-success screen with the price, ids and the matching channel's success
 * text. finish and onDestroy undo the registrations and subscriptions.
 */
package com.brarolix.userinfomodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.PayFailBackEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.paymodule.fragment.SwitchPaymentFragment;
import com.brarolix.paymodule.type.PayWayType;
import com.brarolix.paymodule.view.IPayNotSupport;
import com.brarolix.paymodule.view.data.PayModelViewResult;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.event.PayFailBackObserver;
import com.brarolix.userinfomodule.event.PaySuccessBackObserver;
import com.brarolix.userinfomodule.presenter.SelfPaymentPresenter;
import com.brarolix.userinfomodule.view.ISelfPayView;
import com.brarolix.userinfomodule.view.binding.SelfPaymentBindViews;
import com.brarolix.userinfomodule.view.holder.SelfPaymentViewHolder;
import com.brarolix.userinfomodule.view.impl.SelfPayViewImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

@Route("selfPayment")
@ResourceCode(code = "1023001000")
public class SelfPaymentActivity extends PrilaNexBase implements IPayNotSupport {


    private static final int AL = 1;
    private SelfPaymentViewHolder viewHolder;
    private SwitchPaymentFragment fragment;
    private ISelfPayView view;
    private SelfPaymentPresenter presenter;



    private PayModelViewResult result;
    private List<RentalPayDetails.PaymentChannel> channelGroup;
    private Subscription paySuccessSubscription;
    private Subscription payFailSubscription;


    @Override
    protected void init() {
        // Guarded so that a second init does not register twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Resets the stored pay_way to the WECHAT code each time this screen opens.
        SharePreferencesUtil.put(this, "pay_way", PayWayType.WECHAT.getCode());
        View.inflate(this, R.layout.view_selfpayment, (FrameLayout) findViewById(R.id.container));

        viewHolder = new SelfPaymentViewHolder();

        SelfPaymentBindViews bindViews = new SelfPaymentBindViews(this, viewHolder);
        bindViews.binding();
        // The fragment must exist before SelfPayViewImpl is built, since the view object receives
        // it.
        initPaymentFragment();
        initEvent();

        this.view = new SelfPayViewImpl(this, viewHolder, fragment);
        this.presenter = new SelfPaymentPresenter(this, viewHolder, this.view);

        presenter.requestData();
    }

    private void initPaymentFragment() {
        fragment = new SwitchPaymentFragment();

        // Skipped when the activity is already finishing. commitAllowingStateLoss lets the commit
        // go through even after the state has been saved.
        if (!isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The replace call is evaluated as an argument here, so this one line both replaces
            // the container's content and reports it.
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.payContainer, fragment,
                    transaction.replace(R.id.payContainer, fragment));
            transaction.commitAllowingStateLoss();
        }

    }

    private void initEvent() {
        binding.clicks(viewHolder.getRightButtonText(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.toPaymentRecord();
            }
        });


        binding.clicks(viewHolder.getSubmit(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.submit();
            }
        });

        binding.clicks(viewHolder.getButtonSelectType(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.showPicker();
            }
        });

        // Submit starts disabled.
        viewHolder.getSubmit().setEnabled(false);


        //订阅支付成功
        paySuccessSubscription = RxBus.getInstance().toObserverable(PaySuccessBackEvent.class).subscribe(new PaySuccessBackObserver(presenter,view));

        //订阅支付失败
        payFailSubscription = RxBus.getInstance().toObserverable(PayFailBackEvent.class).subscribe(new PayFailBackObserver(this));
    }




    /**
     * Passes the amount and cache code to the payment fragment, so init must have run first.
     */
    public void confirmPay(String amount, String cacheCode) {
        fragment.confirmPaySelf(amount, cacheCode);
    }



    /**
     * EventBus subscriber. Any posted PayModelViewResult removes the cover and is stored, and
     * later supplies the price and payment id on success.
     */
    @Subscribe
    public void getPaymentInfo(PayModelViewResult result) {
        removeCover();
        this.result = result;

    }

    public List<RentalPayDetails.PaymentChannel> getChannelGroup() {
        return channelGroup;
    }

    /**
     * Must be set before a successful result arrives, because onActivityResult iterates this list.
     */
    public void setChannelGroup(List<RentalPayDetails.PaymentChannel> channelGroup) {
        this.channelGroup = channelGroup;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // 点击空白的时候隐藏软键盘
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no extras, or with an empty or missing pay_result, are ignored.
        if (data == null || data.getExtras() == null) return;
        String result = data.getExtras().getString("pay_result");
        /**
         * 支付成功时，是success
         * 支付取消时，是cancel
         * 支付遇到错误时，是fail
         */
        if (TextUtils.isEmpty(result))
            return;
        if (result.equalsIgnoreCase("success")) {
            new JMessageNotice(this, "支付成功").show();
            Bundle bundle = new Bundle();
            // The success text comes from the channel with id 6 when the pay type equals the
            // up_pay string, and otherwise from id 4. If several channels share the id, the last
            // one wins; if none matches, Success_DES is left out.
            if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))) {
                //银联支付
                for (RentalPayDetails.PaymentChannel channel : getChannelGroup()) {
                    if (channel.getId() == 6) {
                        bundle.putString("Success_DES", channel.getPaymentSuccessText());
                    }
                }
            } else {
                for (RentalPayDetails.PaymentChannel channel : getChannelGroup()) {
                    if (channel.getId() == 4) {
                        bundle.putString("Success_DES", channel.getPaymentSuccessText());
                    }
                }
            }
            bundle.putString("pay_type", AppContext.PayType);
            // Price and payment id are added only once a PayModelViewResult has arrived.
            if (this.result != null) {
                bundle.putString("price", this.result.actualPayment);
                bundle.putString("payment_id", this.result.paymentId);
            }
            // The order id comes from the cached preference, and is empty when none was stored.
            bundle.putString("order_id", (String) SharePreferencesUtil.get(this, "cache_orderId", ""));
            Router.build("paySuccess").with(bundle).go(this);
            finish();
        } else if (result.equalsIgnoreCase("fail")) {
            // Failure and cancel only show a notice and leave the screen open.
            new JMessageNotice(SelfPaymentActivity.this, "支付失败，请重试").show();
        } else if (result.equalsIgnoreCase("cancel")) {
            //取消支付
            new JMessageNotice(SelfPaymentActivity.this, "支付已取消").show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the cover each time the screen comes back to the foreground.
        removeCover();
    }

    @Override
    public void finish() {
        // Unregistering here stops events as soon as closing starts. onDestroy repeats the check,
        // so nothing is unregistered twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }


    @Override
    protected void onDestroy() {
        // Clears every sticky RxBus event, not only this screen's, then ends both pay
        // subscriptions.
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
        super.onDestroy();
    }


    @Override
    public void notSupport() {
        removeCover();
    }
}
