/*
 * Fetches the coupon exchange history through the model, passing a new listener bound to the view.
 * It shows no loading state itself.
 */
package com.rental.coupon.presenter;

import android.content.Context;

import com.rental.coupon.model.CouponExchangeHisModel;
import com.rental.coupon.presenter.listener.ExchangeHistoryDataListener;
import com.rental.coupon.view.ICouponExchangeHistoryView;

public class CouponExchangeHistoryPresenter {

    private ICouponExchangeHistoryView view;
    private CouponExchangeHisModel model;
    private ExchangeHistoryDataListener listener;

    public CouponExchangeHistoryPresenter(Context context, ICouponExchangeHistoryView view) {
        this.view = view;
        model = new CouponExchangeHisModel(context);
    }

    public void requestExchangeHistory(){
        // Replaced on each request, so getListener returns the latest listener, or null before any
        // request.
        listener = new ExchangeHistoryDataListener(view);
        model.request(listener);
    }

    /**
     * Replaces the model built in the constructor, so later requests go through the given one.
     */
    public void setModel(CouponExchangeHisModel model) {
        this.model = model;
    }

    public ExchangeHistoryDataListener getListener(){
        return listener;
    }
}
