/*
 * Loads paged rental, charge and book rental invoice lists for an InvoiceListWeexView, each kind
 * through its own model. All three request methods share one listener factory. It captures the
 * page number, so failures on the first page and on later pages are handled apart. Loading is
 * ended in success and fail rather than in complete.
 */
package com.rental.invoice.presenter;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.invoice.model.BookRentalListModel;
import com.rental.invoice.model.ChargeListModel;
import com.rental.invoice.model.RentalListModel;
import com.rental.invoice.view.InvoiceListWeexView;
import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.List;

public class InvoiceListWeexPresenter {

    private static final String NO_DATA = "5";
    private BookRentalListModel bookRentalListModel;
    private RentalListModel rentalListModel;
    private ChargeListModel chargeListModel;
    private InvoiceListWeexView view;

    public InvoiceListWeexPresenter(Context context, InvoiceListWeexView view) {
        this.view = view;
        rentalListModel = new RentalListModel(context);
        chargeListModel = new ChargeListModel(context);
        bookRentalListModel = new BookRentalListModel(context);
    }

    public void requestRental(final int currentPage) {
        rentalListModel.request(listListener(currentPage), currentPage);
    }

    public void requestCharge(final int currentPage) {
        chargeListModel.request(listListener(currentPage), currentPage);
    }

    public void requestBookList(final int currentPage) {
        bookRentalListModel.request(listListener(currentPage), currentPage);
    }

    /**
     * The one listener all three kinds share. Every success and failure path calls removeLoading
     * once, so loading ends however the request finishes. The cover it removes and the list sent
     * to the page are separate, so which of them goes first changes nothing the page sees.
     */
    private OnGetDataListener<List<InvoiceListViewData>> listListener(final int currentPage) {
        return new OnGetDataListener<List<InvoiceListViewData>>() {
            @Override
            public void success(List<InvoiceListViewData> viewData) {
                view.removeLoading();
                view.showList(viewData);
            }

            @Override
            public void fail(List<InvoiceListViewData> viewDatas, String errorCode) {
                // NO_DATA only silences the network-error message; dealWithFail and removeLoading
                // still run for every failure.
                if (!NO_DATA.equals(errorCode)) {
                    view.showNetError();
                }
                dealWithFail(currentPage);
                view.removeLoading();
            }

            // Nothing is done here, since success and fail already end loading themselves.
            @Override
            public void complete() {
            }
        };
    }

    /**
     * A page above zero means a failed load-more. For example, currentPage 3 finishes the
     * load-more and resets the view's page counter while keeping the shown rows. Page 0 or below
     * shows a null list instead.
     */
    private void dealWithFail(int currentPage) {
        if (currentPage > 0) {
            view.loadMoreFinish();
            view.resetCurrentPage();
        } else {
            view.showList(null);
        }
    }
}
