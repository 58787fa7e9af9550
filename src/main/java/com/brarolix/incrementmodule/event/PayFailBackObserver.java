/*
 * Listens for payment-failure events and, when an event reports failure, removes the cover shown
 * over the given activity. Completion and errors are ignored, so the activity stays as it was.
 */
package com.brarolix.incrementmodule.event;

import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.PayFailBackEvent;

import rx.Observer;

public class PayFailBackObserver  implements Observer<PayFailBackEvent> {
    private PrilaNexBase activity;
    public  PayFailBackObserver(PrilaNexBase activity){
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(PayFailBackEvent payFailBackEvent) {
        if(payFailBackEvent.isPayFail()){
            activity.removeCover();
        }

    }
}
