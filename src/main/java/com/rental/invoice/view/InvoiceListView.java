/*
 * Callbacks a paged, selectable invoice list screen implements, through which InvoiceListPresenter
 * reports lists, errors and completion.
 */
package com.rental.invoice.view;

import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.List;

/**
 * showList may receive null after a first-page failure.
 */
public interface InvoiceListView {

    void showList(List<InvoiceListViewData> viewData);

    /**
     * The view tracks its own page through getCurrentPage, resetPage and addPage.
     */
    int getCurrentPage();

    void resetPage();

    void addPage();

    void complete();

    void resetCurrentPage();

    void loadMoreFinish();

    void hideNextStepTab();

    void showNextStepTab();

    void selectAll();

    void toCreateInvoice();

    void showNetError();
}
