/*
 * Router screen "earnestAction" for paying a deposit on an order. It reads orderId, storeId and
 * the payment text from the intent, shows the amount through BuyVehicleViewImpl, and hosts a
 * SwitchPaymentFragment that offers WeChat and Ali. A submit click checks that both ids are
 * present, then calls presenter.submit, and confirmPay passes the payment on to the fragment. The
 * "pay_way" preference is shared state: init resets it to WeChat, and onWindowFocusChanged reads
 * it back to pick the fragment's default way. EventBus is registered in init and unregistered in
 * onDestroy, and a sticky PayFailBackEvent removes the cover.
 */
package com.rental.buyvehicle.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.buyvehicle.BuyVehicleViewHolder;
import com.rental.buyvehicle.R;
import com.rental.buyvehicle.presenter.BuyVehiclePresenter;
import com.rental.buyvehicle.view.IBuyVehicleView;
import com.rental.buyvehicle.view.binding.BuyVehicleBindViews;
import com.rental.buyvehicle.view.impl.BuyVehicleViewImpl;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.IPayNotSupport;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.utils.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@Route("earnestAction")
public class EarnestPaymentActivity extends JStructsBase implements IPayNotSupport {

    private BuyVehicleViewHolder viewHolder;
    private IBuyVehicleView view;
    private BuyVehiclePresenter presenter;
    private SwitchPaymentFragment fragment;
    private String orderId;
    private String storeId;
    private final static int AL=1;

    @Override
    protected void init() {
        // Registering here lets payFailBackEvent receive sticky events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Resets the stored way on every open, so onWindowFocusChanged starts from WeChat rather
        // than an earlier choice.
        SharePreferencesUtil.put(this,"pay_way", PayWayType.WECHAT.getCode());
        // The order matters: the layout must be inflated before binding, the view must exist
        // before the presenter and initData, and the submit button must be bound before initEvent.
        View.inflate(this, R.layout.activity_earnest_payment, (FrameLayout) findViewById(R.id.container));
        viewHolder=new BuyVehicleViewHolder();
        new BuyVehicleBindViews(this,viewHolder).binding();
        view=new BuyVehicleViewImpl(this,viewHolder);
        presenter=new BuyVehiclePresenter(this.view);
        initData();
        initPaymentFragment();
        initEvent();




    }


    private void initData(){
        orderId=getIntent().getStringExtra("orderId");
        storeId=getIntent().getStringExtra("storeId");
        String payment = getIntent().getStringExtra("payment");

        view.updatePaymentAmount(payment);

    }




    /**
     * Must run before confirmPay or onWindowFocusChanged, because both use fragment.
     */
    private void initPaymentFragment(){
        fragment=new SwitchPaymentFragment();
        fragment.setNotSupport(this);
        List<PayWayType> list=new ArrayList<>();
        list.add(PayWayType.WECHAT);
        list.add(PayWayType.ALI);
        fragment.setKinds(list);
        FragmentUtil.setFragment(this,fragment, R.id.payContainer);
    }




    private void initEvent(){
        binding.clicks(viewHolder.getSubmit(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // A null or empty id shows a notice and the presenter is not called.
                if(TextUtils.isEmpty(orderId)||TextUtils.isEmpty(storeId)){
                    new JMessageNotice(EarnestPaymentActivity.this,"提交信息有误,请重试").show();
                    return;
                }
                else
                {
                    presenter.submit(orderId,storeId);
                }
            }
        });
    }


    /**
     * Sticky and delivered on the main thread, so an event posted before registration still
     * arrives once init registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void payFailBackEvent(PayFailBackEvent event){
        removeCover();
    }




    public void confirmPay(String orderId,String orderCode,String earnestPrice){
        fragment.confirmPayBuyVehicle(orderId,orderCode,earnestPrice);
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The stored value is cast to Integer; NONE's code is the default when nothing is stored.
        PayWayType payWayType = PayWayType.get((Integer) SharePreferencesUtil.get(this, "pay_way", PayWayType.NONE.getCode()));

        if(!isFinishing()){
            // A stored NONE falls back to WeChat.
            if(payWayType!= PayWayType.NONE)
                fragment.setDefaultWay(payWayType);
            else
                fragment.setDefaultWay(PayWayType.WECHAT);

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag=false;
        try {
            // If nothing has focus, getCurrentFocus() returns null, the exception is caught, and
            // false is returned.
            flag=((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }catch (Exception e){

        }
        return flag;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Calls removeCover each time the screen returns to the foreground.
        removeCover();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no further events reach the finishing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    @Override
    public void notSupport() {
        // An unsupported payment way also removes the cover.
        removeCover();
    }
}
