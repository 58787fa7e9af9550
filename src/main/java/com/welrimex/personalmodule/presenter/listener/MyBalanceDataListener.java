/*
 * Routes balance results to the balance view, choosing between a first page and an appended page
 * by the page number fixed at construction.
 */
package com.welrimex.personalmodule.presenter.listener;

import com.welrimex.personalmodule.view.IMyBalanceView;
import com.welrimex.personalmodule.view.data.MyBalanceViewData;
import com.welrimex.personalmodule.view.impl.MyBalanceViewImpl;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * mvp 监听器 {@link OnGetDataListener}
 */
public class MyBalanceDataListener implements OnGetDataListener<MyBalanceViewData> {

	private MyBalanceViewImpl mView;
	private int currentPage;

	public MyBalanceDataListener(IMyBalanceView mview, int currentPage) {
		// The view must be a MyBalanceViewImpl, or this cast throws ClassCastException.
		this.mView = (MyBalanceViewImpl) mview;
		this.currentPage = currentPage;
	}

	@Override
	public void success(MyBalanceViewData response) {
		mView.isShowRechargeBtn(true);

		// Page 0 replaces the balance and record list; page 1 or any later page is appended
		// instead.
		if (currentPage > 0) {
			mView.showMoreList(response);
		} else {
			mView.showBalanceAnsRecord(response);
		}
	}

	@Override
	public void fail(MyBalanceViewData response, String errorMsg) {
		mView.hasNoResult();
		mView.showNetError();
	}

	@Override
	public void complete() {

	}
}
