/*
 * Requests the credit data for ICreditView: uploadList shows loading and hands the request to
 * CreditModel, with results delivered through the one CreditDataListener built in the constructor
 * and reused by every call.
 */
package com.rental.userinfo.presenter;

import android.content.Context;

import com.rental.userinfo.model.CreditModel;
import com.rental.userinfo.presenter.datalistener.CreditDataListener;
import com.rental.userinfo.view.ICreditView;

public class CreditPresenter {
    private ICreditView view;
    private CreditModel model;
    private CreditDataListener listener;

    public CreditPresenter(Context context, ICreditView view){
        this.view = view;
        this.model = new CreditModel(context);
        this.listener = new CreditDataListener(this.view);
    }

    public void uploadList() {
        this.view.showLoading();
        this.model.request(this.listener);
    }
}
