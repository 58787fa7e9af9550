/*
 * Routes the result of one balance-page request to the balance view. Each listener is made for the
 * page it loaded: page 0 fills the balance and records, and any later page is appended. A failure
 * shows an empty result and a network error.
 */
package com.welrimex.personalmodule.presenter.mylistener;

import com.welrimex.personalmodule.view.IMyBalanceView;
import com.welrimex.personalmodule.view.data.MyBalanceViewData;
import com.welrimex.personalmodule.view.impl.MyBalanceViewImpl;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * 获取数据的Listener
 */

public class MyBalanceDataListener implements OnGetDataListener<MyBalanceViewData> {

    private MyBalanceViewImpl mView;
    private int currentPage;


    public MyBalanceDataListener(IMyBalanceView view, int currPage) {
        // The cast accepts only MyBalanceViewImpl; any other IMyBalanceView throws
        // ClassCastException here.
        this.mView = (MyBalanceViewImpl) view;
        this.currentPage = currPage;
    }

    @Override
    public void success(MyBalanceViewData response) {
        mView.isShowRechargeBtn(true);
        // 非首页时追加列表
        if (currentPage > 0) {
            mView.showMoreList(response);
        } else {
            // 首页显示余额及记录
            mView.showBalanceAnsRecord(response);
        }
    }

    @Override
    public void fail(MyBalanceViewData response, String msg) {
        mView.hasNoResult();
        mView.showNetError();
    }

    @Override
    public void complete() {

    }
}
