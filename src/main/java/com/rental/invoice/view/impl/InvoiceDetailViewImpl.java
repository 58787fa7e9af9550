/*
 * Maps invoice detail view callbacks onto the host activity: loading shows or removes its cover,
 * and a network error or a successful cancel posts a notice.
 */
package com.rental.invoice.view.impl;

import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.invoice.R;
import com.rental.invoice.view.InvoiceDetailView;

public class InvoiceDetailViewImpl implements InvoiceDetailView {
    private JStructsBase mActivity;
    public InvoiceDetailViewImpl(JStructsBase mActivity){
        this.mActivity = mActivity;
    }

    /**
     * Does nothing; completion needs no change on this screen.
     */
    @Override
    public void complete() {

    }

    @Override
    public void showLoading() {
        mActivity.addCover();
    }

    @Override
    public void hideLoading() {
        mActivity.removeCover();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(mActivity,mActivity.getResources().getString(R.string.net_error)).show();
    }


    @Override
    public void cancelSuccess() {
        new JMessageNotice(mActivity,mActivity.getResources().getString(R.string.invoice_cancel_toast)).show();
        // The screen closes right after the cancel notice is raised, on the same activity.
        mActivity.finish();
    }
}
