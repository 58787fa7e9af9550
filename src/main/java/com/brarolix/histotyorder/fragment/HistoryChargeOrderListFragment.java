/*
 * Shows the paged history of charging orders. initData sets page size 12 and page 0, wires a
 * HistoryOrderListViewImpl for OrderStatus.CHARGE to a HistoryChargeListPresenter and starts a
 * refresh. After that, refresh reloads page 0 and load-more fetches the next page.
 */
package com.brarolix.histotyorder.fragment;

import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.fragment.AbstractBaseListFragment;
import com.brarolix.histotyorder.enu.OrderStatus;
import com.brarolix.histotyorder.presenter.HistoryChargeListPresenter;
import com.brarolix.histotyorder.view.impl.HistoryOrderListViewImpl;

/**
 *
 * 充电订单历史列表
 *
 */
public class HistoryChargeOrderListFragment extends AbstractBaseListFragment {
    private static final int DEFAULT_SIZE = 12;
    private static final int DEFAULT_CURRENT = 0;
    private HistoryChargeListPresenter presenter;

    @Override
    protected void initData() {
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        // Unlike the rental lists, no item-click listener is passed, so this fragment gives
        // charging rows no click handling.
        HistoryOrderListViewImpl historyOrderListViewImpl = new HistoryOrderListViewImpl(getActivity(), refreshLayout, recycleView, OrderStatus.CHARGE);
        presenter = new HistoryChargeListPresenter(view.getContext(), historyOrderListViewImpl);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        currentPage = DEFAULT_CURRENT;
        // Refresh always returns to page 0, whatever page load-more had reached.
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        currentPage++;
        presenter.show(pageSize, currentPage);
    }
}
