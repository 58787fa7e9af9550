/*
 * Loads the coupons usable for paying an order. requestCoupons hands the order number, amount and
 * type to the model with a new listener bound to the view, and keeps that listener for
 * getListener, which returns null before the first request.
 */
package com.rental.coupon.presenter;

import android.content.Context;

import com.rental.coupon.model.CouponListModel;
import com.rental.coupon.presenter.listener.CouponSelectDataListener;
import com.rental.coupon.view.ICouponSelectView;

public class CouponSelectPresenter {

    private Context context;
    private ICouponSelectView view;
    private CouponListModel model;
    private CouponSelectDataListener listener;

    public CouponSelectPresenter(Context context, ICouponSelectView view) {
        this.context = context;
        this.view = view;
        model = new CouponListModel(context);
    }

    public void requestCoupons(String orderNo, double money, String type) {
        listener = new CouponSelectDataListener(view);
        model.requestCouponsForPay(listener, orderNo, money, type);
    }

    public CouponSelectDataListener getListener() {
        return listener;
    }
}
