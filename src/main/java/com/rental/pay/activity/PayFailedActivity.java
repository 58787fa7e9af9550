/*
 * Payment failure screen on the "payFailed" route. It sets up the header, hooks both the back
 * button and the page button to finish, clears the vehicle-purchase flag, and posts a sticky
 * PayFailBackEvent so that subscribers registering later still receive the failure.
 */
package com.rental.pay.activity;

import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.pay.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.setting.AppContext;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@Route("payFailed")
public class PayFailedActivity extends JStructsBase {


    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.pay_title));
        // 是否是從購車支付跳轉
        AppContext.buyVehiclePayment = false;
        // 顯示返回按鈕
        ((TextView)backBtn).setText("\ue90a");

        binding.clicks(backBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        rightBtn.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rightBtn, View.INVISIBLE);

        // inflate attaches the pay_failed layout to container and returns container, so the button
        // is looked up inside it.
        View payFailedView = getLayoutInflater().inflate(R.layout.pay_failed, container);
        View btn = payFailedView.findViewById(R.id.btn);
        binding.clicks(btn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        //发送支付失败的粘性事件
        PayFailBackEvent payFailBackEvent = new PayFailBackEvent();
        payFailBackEvent.setPayFail(true);
        EventBus.getDefault().postSticky(payFailBackEvent);
    }

}
