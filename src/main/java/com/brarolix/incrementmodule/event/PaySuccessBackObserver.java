/*
 * Listens for payment-success events and, when one reports success, removes the cover over the
 * given activity and then finishes it; other events, completion and errors change nothing.
 */
package com.brarolix.incrementmodule.event;

import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.PaySuccessBackEvent;

import rx.Observer;

public class PaySuccessBackObserver implements Observer<PaySuccessBackEvent> {
    private PrilaNexBase activity;
    public PaySuccessBackObserver(PrilaNexBase activity){
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(PaySuccessBackEvent paySuccessBackEvent) {
        if(paySuccessBackEvent.isPaySuccess()){
            activity.removeCover();
            activity.finish();
        }
    }
}
