/*
 * Pull-to-refresh list of the coupon exchange history, built on the refreshLayout and recycleView
 * inherited from AbstractBaseListFragment. initData wires a view impl and presenter and starts
 * loading. Each refresh calls requestExchangeHistory, and load-more does nothing.
 */
package com.rental.coupon.fragment;

import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseListFragment;
import com.rental.coupon.activity.CouponExchangeHistoryActivity;
import com.rental.coupon.presenter.CouponExchangeHistoryPresenter;
import com.rental.coupon.view.impl.CouponExchangeHistoryViewImpl;

public class CouponExchangeHistoryFragment extends AbstractBaseListFragment {

    private CouponExchangeHistoryPresenter presenter;

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The cast requires the host to be CouponExchangeHistoryActivity, which is given to both
        // the view impl and the presenter.
        CouponExchangeHistoryActivity activity = (CouponExchangeHistoryActivity) getActivity();
        CouponExchangeHistoryViewImpl view = new CouponExchangeHistoryViewImpl(activity,refreshLayout,recycleView);
        presenter = new CouponExchangeHistoryPresenter(activity,view);
        // Starts the first load without a pull. It runs after the presenter is assigned, since
        // onRefresh uses it.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.requestExchangeHistory();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }
}
