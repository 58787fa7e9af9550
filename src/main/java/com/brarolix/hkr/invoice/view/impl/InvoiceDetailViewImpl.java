package com.brarolix.hkr.invoice.view.impl;

import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.view.InvoiceDetailView;

public class InvoiceDetailViewImpl implements InvoiceDetailView {
    private PrilaNexBase mActivity;
    public InvoiceDetailViewImpl(PrilaNexBase mActivity){
        this.mActivity = mActivity;
    }

    @Override
    public void complete() {

    }

    @Override
    public void showLoading() {
        // Loading is shown as the activity's cover overlay, and hideLoading removes that same
        // cover.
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


    /**
     * Shows the cancellation notice and then closes the detail screen.
     */
    @Override
    public void cancelSuccess() {
        new JMessageNotice(mActivity,mActivity.getResources().getString(R.string.invoice_cancel_toast)).show();
        mActivity.finish();
    }
}
