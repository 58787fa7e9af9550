/*
 * Listens for payment-failure events and, when payment failed or hit an internal error, removes
 * both cover layers from the pay-order activity; null events, completion and errors do nothing.
 */
package com.brarolix.currentorder.model.observer;

import com.rental.theme.event.PayFailBackEvent;
import com.rental.currentorder.activity.PayOrderActivity;

import rx.Observer;

public class PayFailBackObserver implements Observer<PayFailBackEvent> {

    private PayOrderActivity activity;

    public PayFailBackObserver(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(PayFailBackEvent event) {
        if (event != null) {
            // Either flag alone is enough, and both removal calls then run in this order.
            if (event.isPayFail() || event.isInnerError()) {
                activity.removeCover();
                activity.removePayCover();
            }
        }
    }
}
