/*
 * Runs the self-payment page. init registers with EventBus, stores the WeChat code as the default
 * pay_way, and builds the layout, holder, payment-switch fragment, view and presenter in that
 * order before requesting data. Payment outcomes arrive two ways: as EventBus events (success,
 * failure, payment info) and as an activity result carrying pay_result. On a success result it
 * gathers the success text, price, payment id and cached order id into a bundle, opens the
 * paySuccess route and finishes. The cover overlay from the base page is removed on resume, on
 * failure, when payment info arrives and when a pay way is not supported.
 */
package com.rental.userinfo.activity;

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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.brarolix.userinfo.R;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.IPayNotSupport;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.setting.AppContext;
import com.rental.userinfo.presenter.SelfPaymentPresenter;
import com.rental.userinfo.view.ISelfPayView;
import com.rental.userinfo.view.binding.SelfPaymentBindViews;
import com.rental.userinfo.view.holder.SelfPaymentViewHolder;
import com.rental.userinfo.view.impl.SelfPayViewImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 自助付款
 */

@Route("selfPayment")
public class SelfPaymentActivity extends JStructsBase implements IPayNotSupport {


    private ISelfPayView view;
    private SelfPaymentPresenter presenter;

    private SelfPaymentViewHolder viewHolder;

    private static final int AL = 1;

    private List<RentalPayDetails.PaymentChannel> channelGroup;
    /**
     * Latest payment info received by getPaymentInfo; onActivityResult reads its price and payment
     * id and leaves them out while it is still null.
     */
    private PayModelViewResult result;

    /**
     * Created before the view implementation because SelfPayViewImpl is given this fragment, and
     * confirmPay forwards to it.
     */
    private SwitchPaymentFragment fragment;

    @Override
    protected void init() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // matching unregister is in finish() and onDestroy().
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Written on every init, so the stored pay way starts as WeChat on each visit until
        // something else changes it.
        SharePreferencesUtil.put(this, "pay_way", PayWayType.WECHAT.getCode());
        View.inflate(this, R.layout.view_selfpayment, (FrameLayout)findViewById(R.id.container));
        viewHolder = new SelfPaymentViewHolder();
        SelfPaymentBindViews bindViews = new SelfPaymentBindViews(this, viewHolder);
        bindViews.binding();

        initPaymentFragment();
        initEvent();

        view = new SelfPayViewImpl(this, viewHolder, fragment);
        presenter = new SelfPaymentPresenter(this, viewHolder, view);
        presenter.requestData();

    }

    private void initPaymentFragment(){
        fragment = new SwitchPaymentFragment();
        // No transaction is started while the page is finishing; commitAllowingStateLoss lets the
        // commit go through even after the state has been saved.
        if(!isFinishing()){
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            // The GrowingIO wrapper receives the result of replace, so the replace itself still
            // happens inside this call.
            VdsAgent.onFragmentTransactionReplace(beginTransaction, R.id.payContainer, fragment,
                    beginTransaction.replace(R.id.payContainer, fragment));
            beginTransaction.commitAllowingStateLoss();
        }
    }

    private void initEvent(){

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

        // Submit starts disabled; enabling it is left to other code.
        viewHolder.getSubmit().setEnabled(false);

    }


    /**
     * Default EventBus mode delivers on the posting thread. Only a success event resets the
     * picker, input, remark and pay type, so the form is cleared for a new payment.
     */
    @Subscribe
    public void paySuccessBackEvent(final PaySuccessBackEvent backEvent) {

        if (backEvent.isPaySuccess()) {
            view.hideLoading();

            presenter.resetPicker();
            view.resetInput();
            view.resetRemark();
            view.resetPayType();
        }

    }

    /**
     * Sticky delivery means a failure event posted before registration is still received at once
     * on the main thread, so the cover is removed even when the failure came first.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void payFailBackEvent(PayFailBackEvent event){
        if (event.isPayFail()){
            removeCover();
        }
    }

    public void confirmPay(String paymentId, String actualPayment) {
        fragment.confirmPaySelf(paymentId, actualPayment);
    }

    /**
     * Receiving payment info means the payment step has responded, so the cover is dropped and the
     * result kept for the success bundle.
     */
    @Subscribe
    public void getPaymentInfo(PayModelViewResult result){
        removeCover();
        this.result = result;
    }


    public List<RentalPayDetails.PaymentChannel> getChannelGroup() {
        return channelGroup;
    }

    /**
     * Must be set before a success result arrives, because onActivityResult iterates this list.
     */
    public void setChannelGroup(List<RentalPayDetails.PaymentChannel> channelGroup) {
        this.channelGroup = channelGroup;
    }


    /**
     * A touch that reaches the activity hides the keyboard and returns whether it was hidden; if
     * no view has focus, getCurrentFocus yields null, the exception is caught and false is
     * returned.
     */
    public boolean onTouchEvent(MotionEvent event) {

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            return false;
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without extras or with an empty pay_result are ignored. Matching ignores case,
        // so "SUCCESS" counts as success, and any value other than success, fail or cancel shows
        // nothing.
        if (data != null && data.getExtras() != null) {
            String result = data.getExtras().getString("pay_result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (result.equalsIgnoreCase("success")) {
                // 结果result,如果支付成功则为"success",
                // 如果支付失败则为"fail",如果支付取消则为 "cancel"

                new JMessageNotice(this, "支付成功").show();

                Bundle bundle = new Bundle();
                // Picks the channel id by pay type: id 6 when PayType equals the up_pay string,
                // otherwise id 4. The loop does not stop early, so if several channels share the
                // id, the last one's success text wins.
                if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))) {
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
                if (this.result != null) {
                    bundle.putString("price", this.result.actualPayment);

                    bundle.putString("payment_id", this.result.paymentId);
                }

                // The order id is read from preferences under cache_orderId and defaults to an
                // empty string when nothing is cached.
                bundle.putString("order_id", (String) com.soltevio.framework.utils.SharePreferencesUtil.get(SelfPaymentActivity.this, "cache_orderId", ""));
                Router.build("paySuccess").with(bundle).go(SelfPaymentActivity.this);
                // Finishing after routing removes this page from the back stack and, through
                // finish(), unregisters from EventBus.
                finish();
            } else if (result.equalsIgnoreCase("fail")) {
                new JMessageNotice(this, "支付失败，请重试").show();
            } else if (result.equalsIgnoreCase("cancel")) {
                new JMessageNotice(this, "支付已取消").show();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs every time the page returns to the foreground, so an overlay left from an earlier
        // step never stays up.
        removeCover();
    }

    /**
     * Unregistering here, as well as in onDestroy, stops event delivery as soon as the page
     * starts closing.
     */
    public void finish() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check avoids a second unregister when finish() has already done it.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void notSupport() {
        removeCover();
    }
}
