/*
 * Thin pass-through: it builds its own PaymentDetailModel and forwards each request with the
 * caller's listener unchanged, so results go straight from the model to the caller.
 */
package com.rental.histotyorder.presenter;

import android.content.Context;

import com.rental.histotyorder.model.PaymentDetailModel;
import com.soltevio.netmodule.bean.historyorder.PaymentDetailBean;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * Loads a push fee's detail for the payment detail screen.
 */
public class PaymentDetailPresenter {

    private PaymentDetailModel model;

    public PaymentDetailPresenter(Context context) {
        model = new PaymentDetailModel(context);
    }

    public void requestPushDetailInfo(String pushFeeId, OnGetDataListener<PaymentDetailBean> listener) {
        model.request(pushFeeId, listener);
    }
}
