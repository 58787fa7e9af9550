/*
 * Builds a model and a data listener around the given view, so that calling uploadList sends the
 * model's request and the listener passes its results to that view.
 */
package com.brarolix.credit.presenter;

import android.content.Context;

import com.brarolix.credit.model.CreditHistoryModel;
import com.brarolix.credit.presenter.listener.CreditHistoryDataListener;
import com.brarolix.credit.view.ICreditHistoryView;

public class CreditHistoryPresenter {

    private CreditHistoryModel model;

    private CreditHistoryDataListener listener;

    public CreditHistoryPresenter(Context context, ICreditHistoryView view) {
        model = new CreditHistoryModel(context);
        listener = new CreditHistoryDataListener(view);
    }

    public void uploadList() {
        // The same listener object is reused for every call, so repeated calls all report to the
        // view given to the constructor.
        model.request(listener);
    }
}
