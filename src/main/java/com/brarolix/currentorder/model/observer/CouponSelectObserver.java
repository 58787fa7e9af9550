/*
 * Reacts to coupon-selection events from an RxJava stream by asking the pay-order activity to
 * request again; completion, errors and null events do nothing.
 */
package com.brarolix.currentorder.model.observer;

import com.rental.theme.event.CouponSelectEvent;
import com.rental.currentorder.activity.PayOrderActivity;

import rx.Observer;

public class CouponSelectObserver implements Observer<CouponSelectEvent> {

    private PayOrderActivity activity;

    public CouponSelectObserver(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(CouponSelectEvent event) {
        if (event != null) {
            if (event.isCouponSelect()) {
                // Only an order type of exactly "rental" triggers the request; the constant is on
                // the left, so a null order type just fails the check.
                if ("rental".equals(event.getOrderType())) {
                    activity.requestWithCouponSelect();
                }
            }
        }
    }
}
