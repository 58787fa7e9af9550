/*
 * Callbacks InvoiceCreatePresenter uses to report invoice creation progress and results.
 */
package com.rental.invoice.view;

public interface InvoiceCreateView {

    void showLoading();

    void hideLoading();

    void complete();

    void createSuccess();

    void showErrorMsg(String msg);

    void showNetError();
}
