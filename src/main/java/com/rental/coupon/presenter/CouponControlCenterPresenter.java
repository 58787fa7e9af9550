/*
 * Redeems an exchange code. exchangeCoupon shows the loading state, reads the code from the view
 * and hands it to the model, together with a new listener that reports back to the same view.
 */
package com.rental.coupon.presenter;

import android.content.Context;

import com.rental.coupon.model.CouponExchangeModel;
import com.rental.coupon.presenter.listener.ExchangeDataListener;
import com.rental.coupon.view.ICouponCenterView;

public class CouponControlCenterPresenter {

    private ICouponCenterView view;
    private CouponExchangeModel model;
    private ExchangeDataListener listener;

    public CouponControlCenterPresenter(Context context, ICouponCenterView view){
        this.view = view;
        model = new CouponExchangeModel(context);
    }

    public void exchangeCoupon(){
        view.showLoading();
        // A new listener is made on every call, so getListener returns the one for the latest
        // exchange, or null before the first.
        listener = new ExchangeDataListener(view);
        model.request(listener, view.getExchangeCode());
    }

    public ExchangeDataListener getListener(){
        return listener;
    }

    public void setModel(CouponExchangeModel model){
        this.model = model;
    }
}
