/*
 * Screen showing invoice history; showList may receive null when a request fails.
 */
package com.rental.invoice.view;

import com.rental.invoice.view.data.InvoiceHistoryViewData;

import java.util.List;

public interface InvoiceHistoryView {

    void showNetError();

    void showList(List<InvoiceHistoryViewData> data);

    void complete();
}
