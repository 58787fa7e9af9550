/*
 * Closes the given activity when a payment-success event arrives; null events, events without
 * success, completion and errors change nothing.
 */
package com.brarolix.currentorder.model.observer;

import android.app.Activity;

import com.prilanex.theme.event.PaySuccessBackEvent;

import rx.Observer;

public class PaySuccessBackObserver implements Observer<PaySuccessBackEvent> {

    private Activity activity;

    public PaySuccessBackObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(PaySuccessBackEvent event) {
        if (event != null) {
            // The isFinishing check skips finish on an activity already closing, for example when
            // two success events arrive back to back.
            if (event.isPaySuccess() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
