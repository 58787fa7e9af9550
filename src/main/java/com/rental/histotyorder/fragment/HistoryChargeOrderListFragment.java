/*
 * Lists charging orders with the same paging as the other history lists. initData sets page 0 of
 * 12 items, binds a HistoryOrderListViewImpl for OrderStatus.CHARGE with no item listener, and
 * starts a refresh. From then on, onRefresh resets to page 0 and onLoadMore asks for the next
 * page.
 */
package com.rental.histotyorder.fragment;

import com.rental.histotyorder.enu.OrderStatus;
import com.rental.histotyorder.presenter.HistoryChargeListPresenter;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseListFragment;

public class HistoryChargeOrderListFragment extends AbstractBaseListFragment {

    private static final int DEFAULT_SIZE = 12;

    private static final int DEFAULT_CURRENT = 0;

    private HistoryChargeListPresenter presenter;

    @Override
    protected void initData() {
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        HistoryOrderListViewImpl view = new HistoryOrderListViewImpl(getActivity(), refreshLayout, recycleView, OrderStatus.CHARGE);
        presenter = new HistoryChargeListPresenter(this.view.getContext(), view);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        currentPage = DEFAULT_CURRENT;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // currentPage only grows here and returns to 0 only on refresh, e.g. 0, 1, 2, then back to
        // 0.
        currentPage += 1;
        presenter.show(pageSize, currentPage);
    }

}
