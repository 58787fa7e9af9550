/*
 * Loads paged invoice lists of three kinds (rental, charge and book rental), each from its own
 * model, and feeds them to one InvoiceListView. The three request methods differ only in which
 * model they call. Each call builds a fresh listener that captures the requested page, so a
 * failure is handled differently for the first page and for later pages.
 */
package com.rental.invoice.presenter;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.invoice.model.BookRentalListModel;
import com.rental.invoice.model.ChargeListModel;
import com.rental.invoice.model.RentalListModel;
import com.rental.invoice.view.InvoiceListView;
import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.List;

public class InvoiceListPresenter {

    private static final String NO_DATA = "5";
    private BookRentalListModel bookRentalListModel;
    private RentalListModel rentalListModel;
    private ChargeListModel chargeListModel;
    private InvoiceListView view;

    public InvoiceListPresenter(Context context, InvoiceListView view) {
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
     * The one listener all three kinds share: a success shows the list, a failure goes through
     * dealWithFail.
     */
    private OnGetDataListener<List<InvoiceListViewData>> listListener(final int currentPage) {
        return new OnGetDataListener<List<InvoiceListViewData>>() {
            @Override
            public void success(List<InvoiceListViewData> viewData) {
                view.showList(viewData);
            }

            @Override
            public void fail(List<InvoiceListViewData> viewDatas, String errorCode) {
                // NO_DATA suppresses only the network-error message; the page-dependent cleanup
                // below still runs.
                if (!NO_DATA.equals(errorCode)) {
                    view.showNetError();
                }
                dealWithFail(currentPage);
            }

            @Override
            public void complete() {
                view.complete();
            }
        };
    }

    /**
     * A page above zero is a failed load-more. For example, currentPage 2 ends the load-more
     * indicator and asks the view to reset its page counter, leaving the shown list as it is. Page
     * 0 or below instead hides the next-step tab and shows a null list.
     */
    private void dealWithFail(int currentPage) {
        if (currentPage > 0) {
            view.loadMoreFinish();
            view.resetCurrentPage();
        } else {
            view.hideNextStepTab();
            view.showList(null);
        }
    }
}
