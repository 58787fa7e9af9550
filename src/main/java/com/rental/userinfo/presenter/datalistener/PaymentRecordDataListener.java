/*
 * Routes one page of payment records to the view, according to the page number fixed at
 * construction. A page above 0 appends through showMoreList and reports failure as LOAD_MORE; page
 * 0 or below replaces the list through showList and reports failure as REFRESH. For example, a
 * listener for page 1 that fails calls hasNoResult(LOAD_MORE). complete does nothing.
 */
package com.rental.userinfo.presenter.datalistener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.userinfo.enu.RefreshType;
import com.rental.userinfo.view.data.PaymentRecordViewData;
import com.rental.userinfo.view.impl.PaymentRecordViewImpl;

import java.util.List;

/**
 * @desc 交易记录的DataListener
 */

public class PaymentRecordDataListener implements OnGetDataListener<List<PaymentRecordViewData>> {

    private PaymentRecordViewImpl view;
    private int currentPage;

    public PaymentRecordDataListener(PaymentRecordViewImpl view, int currentPage) {
        this.view = view;
        this.currentPage = currentPage;
    }

    @Override
    public void success(List<PaymentRecordViewData> response) {
        if (currentPage > 0) {
            view.showMoreList(response);
        } else {
            view.showList(response);
        }
    }

    @Override
    public void fail(List<PaymentRecordViewData> response, String msg) {
        if (currentPage > 0) {
            view.hasNoResult(RefreshType.LOAD_MORE);
        } else {
            view.hasNoResult(RefreshType.REFRESH);
        }
    }

    @Override
    public void complete() {

    }
}
