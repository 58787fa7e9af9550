/*
 * Adapts a PrilaNexBase activity to an RxJava Observer of PayFailBackEvent: each event removes the
 * activity's cover, while completion and errors are ignored.
 */
package com.brarolix.buyvehicle.observer;

import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.PayFailBackEvent;

import rx.Observer;

public class PayFailBackObserver implements Observer<PayFailBackEvent> {

    private PrilaNexBase activity;

    public PayFailBackObserver(PrilaNexBase activity) {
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
        activity.removeCover();
    }
}
