/*
 * Callbacks reporting loading, cancellation success and network errors for invoice details.
 */
package com.rental.invoice.view;

public interface InvoiceDetailView {

    void showLoading();

    void hideLoading();

    void complete();

    void cancelSuccess();

    void showNetError();
}
