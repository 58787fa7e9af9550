/*
 * Connects the pull-to-refresh layout to the presenter, so each refresh, including one started by
 * autoRefresh, calls requestDepositData. build must run before autoRefresh, and presenter must be
 * set before any refresh fires.
 */
package com.rental.pay.view.binding;

import com.rental.theme.component.PullToRefreshLayout;
import com.rental.pay.presenter.UserDepositPresenter;
import com.rental.pay.view.holder.UserDepositViewHolder;

public class UserDepositRefreshBinding implements PullToRefreshLayout.OnRefreshListener{
    private UserDepositPresenter mPresenter;
    private UserDepositViewHolder viewHolder;

    public UserDepositRefreshBinding build(UserDepositViewHolder viewHolder1) {
        this.viewHolder = viewHolder1;
        viewHolder.getRefreshLayout().setOnRefreshListener(this);
        // Pull-down on the inner detail list is turned off, so refreshes come only from the outer
        // layout.
        viewHolder.getDepositDetail().setPullDownEnable(false);

        return this;
    }

    public UserDepositRefreshBinding presenter(UserDepositPresenter presenter) {
        mPresenter = presenter;
        return this;
    }

    public UserDepositRefreshBinding autoRefresh() {
        viewHolder.getRefreshLayout().autoRefresh();
        return this;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.requestDepositData();
    }

    /**
     * Load-more is ignored; this binding only handles refreshes.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
}
