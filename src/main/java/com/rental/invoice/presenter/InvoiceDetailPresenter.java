/*
 * Drives an invoice detail screen with two remote calls through one CancelInvoiceModel: request
 * cancels an invoice and askDetail fetches its details. Both show loading first and hide it again
 * in success and fail, and the listener's complete is forwarded to the view. Cancel results go to
 * InvoiceDetailView, while fetched details go to a separate InvoiceFillPage supplied through
 * setFillPage.
 */
package com.rental.invoice.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.invoice.InvoiceDetailData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.invoice.model.CancelInvoiceModel;
import com.rental.invoice.view.InvoiceDetailView;
import com.rental.invoice.view.InvoiceFillPage;

public class InvoiceDetailPresenter {

    private CancelInvoiceModel model;
    private InvoiceDetailView view;
    private InvoiceFillPage fillPage;

    public InvoiceDetailPresenter(Context mContext, InvoiceDetailView view) {
        this.view = view;
        model = new CancelInvoiceModel(mContext);
    }

    /**
     * Must be called before an askDetail response succeeds, because that success hands the data to
     * fillPage with no null check.
     */
    public void setFillPage(InvoiceFillPage fillPage) {
        this.fillPage = fillPage;
    }

    public void request(String invoiceId) {
        view.showLoading();
        model.request(new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData emptyData) {
                view.hideLoading();
                view.cancelSuccess();
            }

            @Override
            public void fail(EmptyData emptyData, String errorCode) {
                // The error code and body are ignored, so any cancel failure shows the generic
                // network error.
                view.hideLoading();
                view.showNetError();
            }

            @Override
            public void complete() {
                view.complete();
            }
        }, invoiceId);
    }

    public void askDetail(String invoiceId) {
        view.showLoading();
        model.requestDetail(new OnGetDataListener<InvoiceDetailData>() {
            @Override
            public void success(InvoiceDetailData data) {
                view.hideLoading();
                fillPage.fillPageWithRemoteData(data);
            }

            @Override
            public void fail(InvoiceDetailData data, String errorCode) {
                view.hideLoading();
                view.showNetError();
            }

            @Override
            public void complete() {
                view.complete();
            }
        }, invoiceId);
    }
}
