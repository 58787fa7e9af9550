/*
 * Requests one page of payment records: each show call creates a PaymentRecordDataListener for the
 * view with the page size and passes page and pageSize to PaymentRecordModel; the constructor's
 * context goes only to the model.
 */
package com.rental.userinfo.presenter;

import android.content.Context;

import com.rental.userinfo.model.PaymentRecordModel;
import com.rental.userinfo.presenter.datalistener.PaymentRecordDataListener;
import com.rental.userinfo.view.impl.PaymentRecordViewImpl;

public class PaymentRecordPresenter {
    private PaymentRecordViewImpl view;
    private PaymentRecordModel model;

    public PaymentRecordPresenter(Context context, PaymentRecordViewImpl view){
        this.view = view;
        this.model = new PaymentRecordModel(context);
    }

    public void show(int page, int pageSize) {
        this.model.request(new PaymentRecordDataListener(this.view, pageSize), page, pageSize);
    }
}
