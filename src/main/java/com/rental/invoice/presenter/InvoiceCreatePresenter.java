/*
 * Submits an invoice creation request through CreateInvoiceModel and passes the outcome to an
 * InvoiceCreateView. The model is built from the given Context, and the view is kept for every
 * callback of the request.
 */
package com.rental.invoice.presenter;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.invoice.model.CreateInvoiceModel;
import com.rental.invoice.model.CreateInvoicePara;
import com.rental.invoice.view.InvoiceCreateView;

public class InvoiceCreatePresenter {

    private CreateInvoiceModel model;
    private InvoiceCreateView view;

    public InvoiceCreatePresenter(Context context, InvoiceCreateView view) {
        this.view = view;
        this.model = new CreateInvoiceModel(context);
    }

    public void createBill(CreateInvoicePara para) {
        model.request(new OnGetDataListener() {
            @Override
            public void success(Object result) {
                view.hideLoading();
                view.createSuccess();
            }

            @Override
            public void fail(Object result, String errorCode) {
                view.hideLoading();
                // On failure, a non-null result is cast to String and shown as the message. A null
                // result falls back to the generic network error.
                if (result != null) {
                    view.showErrorMsg((String) result);
                } else {
                    view.showNetError();
                }
            }

            @Override
            public void complete() {
                view.complete();
            }
        }, para);
    }
}
