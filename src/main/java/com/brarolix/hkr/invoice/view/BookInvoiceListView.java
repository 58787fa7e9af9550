/*
 * Contract for a screen that displays a list of invoice entries.
 */
package com.brarolix.hkr.invoice.view;

import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.List;

public interface BookInvoiceListView {

    void showList(List<InvoiceListViewData> viewData);

}
