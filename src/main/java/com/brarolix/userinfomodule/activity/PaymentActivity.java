/*
 * Collects a payment for an amount and payment id passed in the intent. It inflates the payment
 * layout, embeds a SwitchPaymentFragment in the pay container, and builds a view and presenter
 * that load the usable payment channels. confirmPay forwards a channel, token and signature to the
 * fragment along with the stored payment id. An RxBus success event finishes the screen; an RxBus
 * failure event, EventBus payment info, resume and the not-supported callback each remove the
 * cover. An activity result carrying pay_result shows a notice and, on success, opens the success
 * route. EventBus is unregistered in finish, and the RxBus subscriptions are dropped in onDestroy.
 */
package com.brarolix.userinfomodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.historyorder.PushFreeDetailPaySuccess;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.PayFailBackEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.paymodule.fragment.SwitchPaymentFragment;
import com.brarolix.paymodule.view.IPayNotSupport;
import com.brarolix.paymodule.view.data.PayModelViewResult;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.presenter.PaymentPresenter;
import com.brarolix.userinfomodule.view.IPaymentView;
import com.brarolix.userinfomodule.view.binding.PaymentBindViews;
import com.brarolix.userinfomodule.view.holder.PaymentViewHolder;
import com.brarolix.userinfomodule.view.impl.PaymentViewImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

@Route(value = "paymentAction")
@ResourceCode(code = "1016003000")
public class PaymentActivity extends PrilaNexBase implements IPayNotSupport {
    private PaymentViewHolder viewHolder;
    private double amount;
    private String paymentId;
    private SwitchPaymentFragment fragment;
    private IPaymentView view;
    private PaymentPresenter presenter;
    /**
     * Holds the latest PayModelViewResult from EventBus and stays null until getPaymentInfo runs,
     * which is why the success bundle checks it.
     */
    private PayModelViewResult result;
    private Subscription paySuccessSubscription;
    private Subscription payFailSubscription;

    /**
     * Filled only through setChannelGroup; the success branch of onActivityResult iterates it.
     */
    private List<RentalPayDetails.PaymentChannel> channelGroup;

    public static final String INTENT_REQUEST_AMOUNT = "INTENT_REQUEST_AMOUNT";
    public static final String INTENT_REQUEST_PAYMENT_ID = "INTENT_REQUEST_PAYMENT_ID";

    private boolean isFirst = true;

    @Override
    protected void init() {
        // The guard prevents a second registration, which greenrobot EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View.inflate(this, R.layout.activity_payment, (FrameLayout) findViewById(R.id.container));
        viewHolder = new PaymentBindViews(this).binding();
        // A missing amount extra defaults to 0, which leaves submit disabled in initEvent.
        amount = getIntent().getDoubleExtra(PaymentActivity.INTENT_REQUEST_AMOUNT, 0);
        paymentId = getIntent().getStringExtra(PaymentActivity.INTENT_REQUEST_PAYMENT_ID);

        // The fragment must exist before PaymentViewImpl is built, since the view receives it.
        initPaymentFragment();
        view = new PaymentViewImpl(this, viewHolder, fragment);
        initEvent();
        paySuccessSubscription = RxBus.getInstance().toObserverable(PaySuccessBackEvent.class)
                .subscribe(new Observer<PaySuccessBackEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PaySuccessBackEvent event) {
                        // Only events flagged as successful close the screen, and a
                        // PushFreeDetailPaySuccess is then posted on EventBus.
                        if (event.isPaySuccess()) {
                            finish();
                            EventBus.getDefault().post(new PushFreeDetailPaySuccess());
                        }
                    }
                });
        presenter = new PaymentPresenter(this, viewHolder, view);
        // The channel lookup is keyed by this page's code.
        presenter.getPaymentChannelUseable(getPageCode());
    }

    private void initPaymentFragment() {
        fragment = new SwitchPaymentFragment();
        // The transaction is skipped if the activity is already finishing; commitAllowingStateLoss
        // lets it go through even after state has been saved.
        if (!isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.payContainer, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void initEvent() {
        // Uses Java's double-to-string conversion after the yuan sign, so 12.5 shows as ¥12.5 and
        // 12 as ¥12.0.
        viewHolder.getInputMoney().setText("\u00A5" + amount);
        binding.clicks(viewHolder.getSubmit(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.submit();

            }
        });

        // Submit is enabled only for a positive amount and a non-empty payment id; an amount of 0
        // or a missing id leaves it disabled.
        if (amount <= 0 || TextUtils.isEmpty(paymentId)) {
            viewHolder.getSubmit().setEnabled(false);
        } else {
            viewHolder.getSubmit().setEnabled(true);
        }

        payFailSubscription = RxBus.getInstance().toObserverable(PayFailBackEvent.class)
                .subscribe(new Observer<PayFailBackEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PayFailBackEvent payBackEvent) {
                        if (payBackEvent.isPayFail()) {
                            removeCover();
                        }
                    }
                });

    }


    public void confirmPay(String paymentChannelId, String payToken, String signatureData) {
        fragment.doPayment(paymentChannelId, payToken, signatureData, paymentId);
    }

    @Subscribe
    public void getPaymentInfo(PayModelViewResult result) {
        removeCover();
        this.result = result;
    }

    public List<RentalPayDetails.PaymentChannel> getChannelGroup() {
        return channelGroup;
    }

    public void setChannelGroup(List<RentalPayDetails.PaymentChannel> channelGroup) {
        this.channelGroup = channelGroup;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry extras are handled; the request and result codes are not
        // checked.
        if (data == null || data.getExtras() == null) {
            return;
        }

        String str = data.getExtras().getString("pay_result");
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // The match ignores case, so "SUCCESS" and "success" behave alike; values other than
        // success, fail or cancel show nothing.
        if (str.equalsIgnoreCase("success")) {
            // 支付成功
            new JMessageNotice(this, "支付成功").show();
            Bundle bundle = new Bundle();
            // The success text comes from the channel with id 6 when the pay type equals the
            // up_pay string, otherwise from the channel with id 4; if several channels match, the
            // last one wins.
            if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))) {
                for (RentalPayDetails.PaymentChannel obj : getChannelGroup()) {
                    if (obj.getId() == 6) {
                        bundle.putString("Success_DES", obj.getPaymentSuccessText());
                    }
                }
            } else {
                for (RentalPayDetails.PaymentChannel obj : getChannelGroup()) {
                    if (obj.getId() == 4) {
                        bundle.putString("Success_DES", obj.getPaymentSuccessText());
                    }
                }
            }
            EventBus.getDefault().post(new PushFreeDetailPaySuccess());
            bundle.putString("pay_type", AppContext.PayType);
            bundle.putString("price", result != null ? result.actualPayment : null);
            bundle.putString("payment_id", result != null ? result.paymentId : null);
            // The order id is read from shared preferences, with an empty string when none is
            // cached.
            bundle.putString("order_id", (String) SharePreferencesUtil.get(PaymentActivity.this, "cache_orderId", ""));
            Router.build("paySuccess").with(bundle).go(this);
            // The success route is started before this screen finishes, so it replaces the payment
            // screen.
            finish();

        } else if (str.equalsIgnoreCase("fail")) {
            // 支付失败
            new JMessageNotice(this, "支付失败，请重试").show();
        } else if (str.equalsIgnoreCase("cancel")) {
            // 用户取消了支付
            new JMessageNotice(this, "支付已取消").show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cover is removed on every return to this screen, so it is cleared whenever the
        // screen resumes.
        removeCover();
    }

    @Override
    public void finish() {
        // Unregistering here stops EventBus delivery as soon as the screen starts closing rather
        // than waiting for onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().removeAllStickyEvents();
        if (paySuccessSubscription != null) {
            paySuccessSubscription.unsubscribe();
        }
        if (payFailSubscription != null) {
            payFailSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void notSupport() {
        removeCover();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
