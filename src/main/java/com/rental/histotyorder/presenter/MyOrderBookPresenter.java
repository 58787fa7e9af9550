/*
 * Shows the view's loading state and asks MyBookOrderModel for the booking detail by order id. On
 * either outcome it ends loading before passing the data or the message to the view.
 */
package com.rental.histotyorder.presenter;

import android.content.Context;

import com.rental.histotyorder.model.MyBookOrderModel;
import com.rental.histotyorder.view.IMyOrderBookView;
import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * Loads one booking (test drive) order's detail card into the view.
 */
public class MyOrderBookPresenter {

    private IMyOrderBookView view;
    private MyBookOrderModel model;

    public MyOrderBookPresenter(Context context, IMyOrderBookView view) {
        this.view = view;
        model = new MyBookOrderModel(context);
    }

    /**
     * complete is left empty because success and fail each hide the loading state themselves.
     */
    public void requestBookDetail(String orderId) {
        view.showLoading();
        model.requestDetail(orderId, new OnGetDataListener<ReservationOrderCardData.PayloadBean>() {
            @Override
            public void success(ReservationOrderCardData.PayloadBean data) {
                view.hideLoading();
                view.successData(data);
            }

            @Override
            public void fail(ReservationOrderCardData.PayloadBean data, String message) {
                view.hideLoading();
                // Only the message reaches the view; any data passed to fail is dropped.
                view.errorData(message);
            }

            @Override
            public void complete() {
            }
        });
    }
}
