/*
 * Loads the invoice history list through InvoiceHistoryModel and passes it to an
 * InvoiceHistoryView. On success the returned list is shown. On failure the list is cleared with
 * null, and a network error is shown unless the code is NO_DATA.
 */
package com.rental.invoice.presenter;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.invoice.model.InvoiceHistoryModel;
import com.rental.invoice.view.InvoiceHistoryView;
import com.rental.invoice.view.data.InvoiceHistoryViewData;

import java.util.List;

public class InvoiceHistoryPresenter {

    private static final String NO_DATA = "5";
    private Context mContext;
    private InvoiceHistoryModel model;
    private InvoiceHistoryView view;

    public InvoiceHistoryPresenter(Context mContext, InvoiceHistoryView view) {
        this.mContext = mContext;
        this.view = view;
        model = new InvoiceHistoryModel(mContext);
    }

    public void request() {
        model.request(new OnGetDataListener<List<InvoiceHistoryViewData>>() {
            @Override
            public void success(List<InvoiceHistoryViewData> viewData) {
                view.showList(viewData);
            }

            @Override
            public void fail(List<InvoiceHistoryViewData> viewDatas, String errorCode) {
                // An error code equal to NO_DATA only empties the list silently. Any other code,
                // including null, also shows a network error.
                if (!NO_DATA.equals(errorCode)) {
                    view.showNetError();
                }
                view.showList(null);
            }

            @Override
            public void complete() {
                view.complete();
            }
        });
    }
}
