/*
 * Runs the deposit payment screen for an order. init stores WeChat as the saved pay way, inflates
 * the layout into the container, binds widgets into a BuyVehicleViewHolder, builds
 * BuyVehicleViewImpl and BuyVehiclePresenter, then reads intent data, adds the payment fragment
 * and hooks events, in that order because each step uses fields set by the one before. A submit
 * click goes through the presenter, and confirmPay forwards payment details to the
 * SwitchPaymentFragment. A pay-failure event on RxBus or a notSupport callback removes the cover,
 * and onDestroy ends the RxBus subscription.
 */
package com.brarolix.buyvehicle.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.PayFailBackEvent;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.buyvehicle.BuyVehicleViewHolder;
import com.brarolix.buyvehicle.R;
import com.brarolix.buyvehicle.observer.PayFailBackObserver;
import com.brarolix.buyvehicle.presenter.BuyVehiclePresenter;
import com.brarolix.buyvehicle.view.IBuyVehicleView;
import com.brarolix.buyvehicle.view.binding.BuyVehicleBindViews;
import com.brarolix.buyvehicle.view.impl.BuyVehicleViewImpl;
import com.brarolix.paymodule.fragment.SwitchPaymentFragment;
import com.brarolix.paymodule.type.PayWayType;
import com.brarolix.paymodule.view.IPayNotSupport;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@Route("earnestAction")
public class EarnestPaymentActivity extends PrilaNexBase implements IPayNotSupport {

    private static final int AL = 1;

    private BuyVehicleViewHolder viewHolder;
    private BuyVehiclePresenter presenter;
    private IBuyVehicleView view;
    private SwitchPaymentFragment fragment;
    private Subscription payFailSubscription;

    private String orderId;
    private String storeId;

    @Override
    protected void init() {
        // Resets the saved pay way on every start, so the focus handler picks WeChat as the
        // default unless another way is stored afterwards.
        SharePreferencesUtil.put(this, "pay_way", PayWayType.WECHAT.getCode());
        View.inflate(this, R.layout.activity_earnest_payment, (FrameLayout) findViewById(R.id.container));
        viewHolder = new BuyVehicleViewHolder();
        // Must follow the inflate, because binding looks widgets up by id and would store nulls
        // before the layout exists.
        new BuyVehicleBindViews(this, viewHolder).binding();

        // The view and presenter are created before initData, which calls
        // view.updatePaymentAmount.
        view = new BuyVehicleViewImpl(this, viewHolder);
        presenter = new BuyVehiclePresenter(view);

        initData();
        initPaymentFragment();
        initEvent();
    }




    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        storeId = getIntent().getStringExtra("storeId");
        // The payment text goes to the view unchanged; a missing extra passes null.
        String payment = getIntent().getStringExtra("payment");
        view.updatePaymentAmount(payment);
    }


    private void initPaymentFragment() {
        fragment = new SwitchPaymentFragment();
        fragment.setNotSupport(this);
        List<PayWayType> types = new ArrayList<>();
        types.add(PayWayType.WECHAT);
        types.add(PayWayType.ALI);
        // Only WeChat and Alipay are offered, WeChat listed first.
        fragment.setKinds(types);
        FragmentUtil.setFragment(this, fragment, R.id.payContainer);
    }

    private void initEvent() {
        binding.clicks(viewHolder.getSubmit(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Both ids must be non-null and non-empty; otherwise the presenter is never called
                // and a notice is shown instead.
                if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(storeId)) {
                    presenter.submit(orderId, storeId);
                } else {
                    new JMessageNotice(EarnestPaymentActivity.this, "提交信息有误,请重试").show();
                }
            }
        });
        // Each PayFailBackEvent posted on RxBus reaches PayFailBackObserver, which removes this
        // activity's cover; the subscription is kept so onDestroy can end it.
        payFailSubscription = RxBus.getInstance().toObserverable(PayFailBackEvent.class).subscribe(new PayFailBackObserver(this));
    }

    public void confirmPay(String orderId, String storeId, String payment) {
        fragment.confirmPayBuyVehicle(orderId, storeId, payment);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The stored code is read back as an Integer and mapped to a PayWayType, with NONE's code
        // as the fallback when nothing is saved. A NONE result then falls back to WeChat below.
        // This runs on every focus change, gained or lost.
        PayWayType type = PayWayType.get((Integer) SharePreferencesUtil.get(this, "pay_way", PayWayType.NONE.getCode()));
        if (!isFinishing()) {
            if (type != PayWayType.NONE) {
                fragment.setDefaultWay(type);
            } else {
                fragment.setDefaultWay(PayWayType.WECHAT);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus, which throws here and ends in
            // the catch returning false.
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //隐藏遮罩
        removeCover();
    }

    @Override
    protected void onDestroy() {
        // Clears every sticky event on RxBus, not only this screen's, before the subscription is
        // ended.
        RxBus.getInstance().removeAllStickyEvents();
        if (payFailSubscription != null && !payFailSubscription.isUnsubscribed()) {
            payFailSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    @Override
    public void notSupport() {
        removeCover();
    }
}
