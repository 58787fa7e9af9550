/*
 * Screen contract for the Weex invoice list, covering list display, loading state, page reset and
 * load-more.
 */
package com.rental.invoice.view;

import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.List;

public interface InvoiceListWeexView {

    void showList(List<InvoiceListViewData> viewData);

    void showLoading();

    void resetCurrentPage();

    void loadMoreFinish();

    void showNetError();

    void removeLoading();
}
