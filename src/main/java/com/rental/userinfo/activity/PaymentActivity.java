/*
 * Shows an amount to pay and lets the user pay it through a SwitchPaymentFragment. init reads the
 * amount and payment id from the intent, places the fragment, builds PaymentViewImpl and
 * PaymentPresenter around the bound views and asks the presenter for usable channels. The submit
 * button hands off to the presenter, and confirmPay passes amount, type and voucher with the
 * stored payment id to the fragment. Results arrive as EventBus events (success, failure, payment
 * info) or as an activity result carrying "pay_result", which on success opens the pay-success
 * route. The cover overlay is removed on failure, resume, an unsupported method and when payment
 * info arrives.
 */
package com.rental.userinfo.activity;

import android.content.Context;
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
import com.soltevio.netmodule.bean.historyorder.PushFreeDetailPaySuccess;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.brarolix.userinfo.R;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.view.IPayNotSupport;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.setting.AppContext;
import com.rental.userinfo.presenter.PaymentPresenter;
import com.rental.userinfo.view.IPaymentView;
import com.rental.userinfo.view.binding.PaymentBindViews;
import com.rental.userinfo.view.holder.PaymentViewHolder;
import com.rental.userinfo.view.impl.PaymentViewImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@Route(value = "paymentAction")
public class PaymentActivity extends JStructsBase implements IPayNotSupport{

    public static final String INTENT_REQUEST_AMOUNT = "INTENT_REQUEST_AMOUNT";
    public static final String INTENT_REQUEST_PAYMENT_ID = "INTENT_REQUEST_PAYMENT_ID";

    /**
     * 支付金额
     */
    private double amount;
    /**
     * 交易流水id
     */
    private String paymentId;
    /**
     * 当前支付页面fragment
     */
    private SwitchPaymentFragment fragment;
    /**
     * 支付界面元素
     */
    private PaymentViewHolder viewHolder;
    private IPaymentView view;
    private PaymentPresenter presenter;
    /**
     * 支付成功后返回的支付结果信息
     */
    private PayModelViewResult result;

    private List<RentalPayDetails.PaymentChannel> channelGroup;
    /**
     * Not read anywhere in this class.
     */
    private boolean isFirst = true;

    @Override
    protected void init() {

        // greenrobot EventBus throws if an already registered subscriber registers again, so
        // registration is guarded here just as unregistration is in finish and onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        View.inflate(this, R.layout.activity_payment, (FrameLayout) findViewById(R.id.container));
        viewHolder = new PaymentBindViews(this).binding();

        // A missing amount defaults to 0, which makes initEvent disable the submit button.
        amount = getIntent().getDoubleExtra(INTENT_REQUEST_AMOUNT,0);
        paymentId = getIntent().getStringExtra(INTENT_REQUEST_PAYMENT_ID);


        // The fragment must exist before PaymentViewImpl is built, since the view is handed the
        // fragment.
        initPaymentFragment();
        this.view = new PaymentViewImpl(this,viewHolder,fragment);
        // The submit callback reads presenter only when it is clicked, so assigning presenter
        // after initEvent still works.
        initEvent();

        presenter = new PaymentPresenter(this,viewHolder,view);
        presenter.getPaymentChannelUseable(getPageCode());
    }

    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent event){
        if (event.isPaySuccess()){
            // finish unregisters this activity before the follow-up event is posted.
            finish();
            EventBus.getDefault().post(new PushFreeDetailPaySuccess());
        }
    }

    /**
     * 初始化支付界面fragment
     */
    private void initPaymentFragment() {
        fragment = new SwitchPaymentFragment();

        // No transaction is started once the activity is finishing; commitAllowingStateLoss lets
        // the replace commit even after instance state was saved.
        if (!isFinishing()) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The replace itself runs as an argument to the VdsAgent call, which receives the
            // transaction it returns.
            VdsAgent.onFragmentTransactionReplace(mFragmentTransaction, R.id.payContainer, fragment,
                    mFragmentTransaction.replace(R.id.payContainer, fragment));
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 初始化组建事件
     */
    private void initEvent() {
        // Uses Java's double-to-string form, so an amount of 20 shows as "¥20.0" and 12.5 as
        // "¥12.5".
        viewHolder.getInputMoney().setText("¥" + amount);

        binding.clicks(viewHolder.getSubmit(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.submit();
            }
        });
        // Submit is enabled only when there is a positive amount and a non-empty payment id; for
        // example amount 0, or a missing id, leaves it disabled.
        if (amount <= 0 || TextUtils.isEmpty(paymentId)){
            viewHolder.getSubmit().setEnabled(false);
        }else{
            viewHolder.getSubmit().setEnabled(true);
        }

    }

    /**
     * 支付失败时移除遮罩
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void payFailBackEvent(PayFailBackEvent event){
        if (event.isPayFail()){
            removeCover();
        }
    }

    /**
     * 去支付
     * @param amount
     * @param paymentType
     * @param voucher
     */
    public void confirmPay(String amount, String paymentType, String voucher) {
        fragment.doPayment(amount, paymentType, voucher,paymentId);
    }

    @Subscribe
    public void getPaymentInfo(PayModelViewResult result) {
        removeCover();
        this.result = result;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public List<RentalPayDetails.PaymentChannel> getChannelGroup() {
        return channelGroup;
    }

    public void setChannelGroup(List<RentalPayDetails.PaymentChannel> channelGroup) {
        this.channelGroup = channelGroup;
    }

    /**
     * Any touch that reaches the activity hides the soft keyboard; the return value reports
     * whether it was hidden, and any exception, such as when no view has focus, leaves it false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean state = false;
        try {
            InputMethodManager manager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            state = manager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
        }
        return state;
    }

    /**
     * 支付结果返回逻辑处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (data != null) {
            if (data.getExtras()!=null){
                // Only a "pay_result" extra of success, fail or cancel, compared without case, has
                // an effect; any other value or a missing extra does nothing.
                String code = data.getExtras().getString("pay_result");
                if (!TextUtils.isEmpty(code)) {
                    if (code.equalsIgnoreCase("success")) {
                        JMessageNotice jMessageNotice = new JMessageNotice(this, "支付成功");
                        jMessageNotice.show();
                        bundle = new Bundle();
                        // When the current pay type equals the up_pay string the success text
                        // comes from the channel with id 6, otherwise from id 4; if several
                        // channels match, the last one wins.
                        if (AppContext.PayType.equals(getResources().getString(R.string.up_pay))){
                            for (RentalPayDetails.PaymentChannel paymentChannel : getChannelGroup()) {
                                if (paymentChannel.getId() == 6){
                                    bundle.putString("Success_DES",paymentChannel.getPaymentSuccessText());
                                }
                            }
                        }else{
                            for (RentalPayDetails.PaymentChannel paymentChannel : getChannelGroup()) {
                                if (paymentChannel.getId() == 4){
                                    bundle.putString("Success_DES",paymentChannel.getPaymentSuccessText());
                                }
                            }
                        }
                        EventBus.getDefault().post(new PushFreeDetailPaySuccess());
                        bundle.putString("pay_type", AppContext.PayType);
                        bundle.putString("price", result != null ? result.actualPayment : null);
                        bundle.putString("payment_id", result != null ? result.paymentId : null);
                        // The order id is read from shared preferences, defaulting to an empty
                        // string.
                        bundle.putString("order_id", (String) SharePreferencesUtil.get(this, "cache_orderId", ""));
                        // Opens the pay-success page with the built bundle, then closes this one.
                        Router.build("paySuccess").with(bundle).go(this);
                        finish();
                    } else if (code.equalsIgnoreCase("fail")) {
                        // Fail and cancel only show a notice and keep the page open so the user
                        // can try again.
                        JMessageNotice jMessageNotice = new JMessageNotice(this, "支付失败，请重试");
                        jMessageNotice.show();

                    } else if (code.equalsIgnoreCase("cancel")) {
                        JMessageNotice jMessageNotice = new JMessageNotice(this, "支付已取消");
                        jMessageNotice.show();
                    }
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an external payment app clears any cover left from starting the payment.
        removeCover();
    }

    @Override
    public void finish() {
        // Unregistering here stops events as soon as the page starts closing; onDestroy repeats
        // the guarded unregister for paths that skip finish.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 不支持当前支付方式时移除遮罩
     */
    @Override
    public void notSupport() {
        removeCover();
    }
}
