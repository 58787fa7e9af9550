/*
 * Feeds one page of balance records to MyBalanceViewImpl, choosing by the page number fixed at
 * construction. A value above 0 goes to showMoreList, and 0 or below goes to showFirstPage. A
 * failure marks the view as having no result and then shows a network error.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.view.IMyBalanceView;
import com.rental.personal.view.impl.MyBalanceViewImpl;
import com.soltevio.netmodule.bean.personal.MyBalanceData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class MyBalanceListener implements OnGetDataListener<MyBalanceData> {

    private MyBalanceViewImpl mView;
    private int currentPage;

    public MyBalanceListener(IMyBalanceView mView, int currentPage) {
        // The interface is cast to the concrete class, so any other IMyBalanceView implementation
        // throws ClassCastException here.
        this.mView = (MyBalanceViewImpl) mView;
        this.currentPage = currentPage;
    }

    @Override
    public void success(MyBalanceData data) {
        if (currentPage > 0) {
            mView.showMoreList(data);
        } else {
            mView.showFirstPage(data);
        }
    }

    @Override
    public void fail(MyBalanceData data, String errorMsg) {
        mView.hasNoResult();
        mView.showNetError();
    }

    @Override
    public void complete() {

    }
}
