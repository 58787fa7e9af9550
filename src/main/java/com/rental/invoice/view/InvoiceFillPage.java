/*
 * Receives fetched invoice detail data to populate a page's fields.
 */
package com.rental.invoice.view;

import com.soltevio.netmodule.bean.invoice.InvoiceDetailData;

public interface InvoiceFillPage {

    void fillPageWithRemoteData(InvoiceDetailData data);
}
