/*
 * Shows the payment-failure screen inside the base layout: it sets the title, hides the right
 * button, inflates pay_failed into the container, and makes both the back button and the layout's
 * btn close the activity. When init runs, it clears AppContext.buyVehiclePayment and sends a
 * PayFailBackEvent on RxBus, so listeners learn of the failure as soon as the screen opens, not
 * when it closes.
 */
package com.brarolix.paymodule.activity;

import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.PayFailBackEvent;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.paymodule.R;

import rx.functions.Action1;

@Route("payFailed")
public class PayFailedActivity extends PrilaNexBase {

    @Override
    protected void init() {

        title.setText(getResources().getString(R.string.pay_title));
        // Clearing this flag keeps PaySuccessActivity.finish from later routing to the main window
        // because of a stale value.
        AppContext.buyVehiclePayment = false;
        ((TextView) backBtn).setText("\ue90a");
        binding.clicks(backBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        rightBtn.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rightBtn, View.INVISIBLE);
        // Because container is passed as the root, the layout is attached to it and the container
        // itself is returned, so findViewById searches the whole container.
        View view = getLayoutInflater().inflate(R.layout.pay_failed, container);
        View errorLayout = view.findViewById(R.id.btn);
        binding.clicks(errorLayout, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                finish();
            }
        });
        PayFailBackEvent event = new PayFailBackEvent();
        event.setPayFail(true);
        RxBus.getInstance().send(event);
    }
}
