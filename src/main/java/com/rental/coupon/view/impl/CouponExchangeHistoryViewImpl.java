/*
 * Binds exchange records to a recycle view through ExchangeHistoryListAdapter, keeping in list the
 * data the adapter was last given. The constructor wires the adapter and a vertical linear layout
 * and turns pull-up off; showList replaces the list, showMoreList appends to it, hasNoResult
 * empties it, and each ends the matching refresh or load state.
 */
package com.rental.coupon.view.impl;

import android.support.v7.widget.LinearLayoutManager;

import com.rental.coupon.activity.CouponExchangeHistoryActivity;
import com.rental.coupon.adapter.ExchangeHistoryListAdapter;
import com.rental.coupon.enu.CouponRefreshType;
import com.rental.coupon.view.ICouponExchangeHistoryView;
import com.rental.coupon.view.data.CouponExchangeHisViewData;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchange records in one unpaged list; a failed load shows the empty row.
 */
public class CouponExchangeHistoryViewImpl implements ICouponExchangeHistoryView {
    private CouponExchangeHistoryActivity activity;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private ExchangeHistoryListAdapter adapter;
    /**
     * Replaced, not cleared, by showList and hasNoResult, so showMoreList appends to whichever
     * list was shown last, which after showList is the caller's own list.
     */
    private List<CouponExchangeHisViewData> list = new ArrayList<>();

    public CouponExchangeHistoryViewImpl(CouponExchangeHistoryActivity activity, PullToRefreshLayout refreshLayout, JRecycleView recycleView) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;
        adapter = new ExchangeHistoryListAdapter(activity);
        adapter.setDataList(list);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(adapter);
        recycleView.setPullUpEnable(false);
    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public void complete() {
        // Only ends the refresh as successful; the rows and the loading cover are left as they
        // are.
        refreshLayout.refreshFinish(true);
    }

    @Override
    public void showList(List<CouponExchangeHisViewData> couponExchangeViewDataList) {
        // A null result is shown as no rows, while the refresh still ends as successful.
        list = couponExchangeViewDataList == null ? new ArrayList<CouponExchangeHisViewData>() : couponExchangeViewDataList;
        adapter.updateListView(list);
        refreshLayout.refreshFinish(true);
    }

    @Override
    public void showMoreList(List<CouponExchangeHisViewData> couponExchangeViewDataList) {
        if (couponExchangeViewDataList != null) {
            list.addAll(couponExchangeViewDataList);
        }
        adapter.updateListView(list);
        refreshLayout.loadMoreFinish(true);
    }

    @Override
    public void hasNoResult(CouponRefreshType type) {
        list = new ArrayList<>();
        adapter.updateListView(list);
        // Ends the refresh as failed, unlike showList with an empty list, which ends it as
        // successful.
        refreshLayout.refreshFinish(false);
    }
}
