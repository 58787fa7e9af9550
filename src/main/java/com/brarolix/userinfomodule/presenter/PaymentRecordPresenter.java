package com.brarolix.userinfomodule.presenter;

import android.content.Context;

import com.brarolix.userinfomodule.model.PaymentRecordModel;
import com.brarolix.userinfomodule.presenter.datalistener.PaymentRecordDataListener;
import com.brarolix.userinfomodule.view.impl.PaymentRecordViewImpl;

public class PaymentRecordPresenter {
    private PaymentRecordViewImpl view;
    private PaymentRecordModel model;

    public PaymentRecordPresenter(Context context, PaymentRecordViewImpl view){
        this.view = view;
        this.model = new PaymentRecordModel(context);
    }

    public void show(int page, int pageSize) {
        // A new listener is made for each page, with the same pageSize as the request. No loading
        // indicator is shown here.
        this.model.request(new PaymentRecordDataListener(this.view, pageSize), page, pageSize);
    }
}
