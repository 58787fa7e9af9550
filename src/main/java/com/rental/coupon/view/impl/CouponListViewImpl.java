/*
 * Binds one tab's coupons to a recycle view through CouponListAdapter and keeps the list the
 * adapter was last given, which getList returns. showList replaces the list, showMoreList appends
 * a page and hasNoResult empties it; after each, ListViewImplUtil decides whether pull-up loading
 * stays on.
 */
package com.rental.coupon.view.impl;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import com.rental.coupon.adapter.CouponListAdapter;
import com.rental.coupon.enu.CouponListType;
import com.rental.coupon.enu.CouponRefreshType;
import com.rental.coupon.util.ListViewImplUtil;
import com.rental.coupon.view.ICouponListView;
import com.rental.coupon.view.data.CouponViewData;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One coupon tab: the list in the recycle view, the pull-to-refresh state, and item clicks passed
 * on to the listener set by the tab.
 */
public class CouponListViewImpl implements ICouponListView {
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private CouponListAdapter adapter;
    private List<CouponViewData> list = new ArrayList<>();
    private OnRecycleViewItemClickListener itemClickListener;

    public CouponListViewImpl(Fragment fragment, PullToRefreshLayout refreshLayout, JRecycleView recycleView, CouponListType type) {
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;
        // The forwarding listener reads itemClickListener at click time, so setOnItemClickListener
        // works whenever it is called, and clicks made before any listener is set are dropped.
        adapter = new CouponListAdapter(fragment.getActivity(), new OnRecycleViewItemClickListener() {
            @Override
            public void click(Object item) {
                if (itemClickListener != null) {
                    itemClickListener.click(item);
                }
            }
        }, type);
        adapter.setDataList(list);
        recycleView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        recycleView.setAdapter(adapter);
    }

    @Override
    public void showList(List<CouponViewData> couponViewDataList) {
        // A null result becomes a new empty list, which isListEmpty reports as empty, so pull-up
        // is turned off.
        list = couponViewDataList == null ? new ArrayList<CouponViewData>() : couponViewDataList;
        adapter.updateListView(list);
        refreshLayout.refreshFinish(true);
        ListViewImplUtil.setLoadMoreAble(list, recycleView);
    }

    @Override
    public void showMoreList(List<CouponViewData> couponViewDataList) {
        if (couponViewDataList != null) {
            // Appends into the current list object, which after showList is the caller's list
            // itself.
            list.addAll(couponViewDataList);
        }
        adapter.updateListView(list);
        refreshLayout.loadMoreFinish(true);
        // Decided from the newly added page rather than the whole list: that page's first item's
        // flag controls whether another page is offered, and an empty page turns pull-up off.
        ListViewImplUtil.setLoadMoreAble(couponViewDataList, recycleView);
    }

    @Override
    public void hasNoResult(CouponRefreshType type) {
        list = new ArrayList<>();
        adapter.updateListView(list);
        // Fails the refresh and turns pull-up off, so no load-more follows an empty result.
        ListViewImplUtil.refreshFail(refreshLayout, recycleView);
    }

    @Override
    public void setSelect(int postion) {
        adapter.setSelect(postion);
    }

    @Override
    public void setBrowseDataGrabEnable(boolean isVisible) {
        // The list sends no browse report of its own; the tabs report their page views.
    }

    @Override
    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void complete() {
        refreshLayout.refreshFinish(true);
    }

    @Override
    public List<CouponViewData> getList() {
        // Returns the live list rather than a copy, so a caller's changes show in the next adapter
        // update.
        return list;
    }
}
