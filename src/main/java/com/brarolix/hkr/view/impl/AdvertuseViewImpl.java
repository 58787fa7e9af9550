/*
 * Shows the advert list in a pull-to-refresh recycler and opens a detail screen when an item is
 * clicked. showList stops the refresh, turns off pull-up loading and drops the adapter, so
 * updateListData installs a new adapter holding the incoming list. hasNoResult shows a
 * network-error notice and then calls showList with null.
 */
package com.brarolix.hkr.view.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.AdvertisementDetailActivity;
import com.brarolix.hkr.adapter.AdDetailParam;
import com.brarolix.hkr.adapter.AdvertuseListAdapter;
import com.brarolix.hkr.enu.RefreshType;
import com.brarolix.hkr.view.IAdvertuseListView;
import com.brarolix.hkr.view.data.AdvertuseListViewData;

import java.util.ArrayList;
import java.util.List;

public class AdvertuseViewImpl implements IAdvertuseListView, OnRecycleViewItemClickListener {
    private AdvertuseListAdapter adapter;
    private JRecycleView recycleView;
    private PullToRefreshLayout refreshLayout;
    /**
     * The list last passed to showList, kept by reference rather than copied; it becomes null
     * after a null or failed load.
     */
    private List<AdvertuseListViewData> listData = new ArrayList<>();
    private Context context;

    public AdvertuseViewImpl(Context context, PullToRefreshLayout refreshLayout, JRecycleView recycleView) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;
        this.recycleView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void showList(List<AdvertuseListViewData> list) {
        if (list != null) {
            if (listData != null) {
                listData.clear();
            }
            refreshLayout.refreshFinish(true);
            recycleView.setPullUpEnable(false);
        } else {
            refreshLayout.refreshFinish(true);
            recycleView.setPullUpEnable(false);
        }
        // Without this, updateListData would find an existing adapter and do nothing.
        this.adapter = null;
        updateListData(list);
    }

    @Override
    public void hasNoResult(RefreshType type) {
        new JMessageNotice(context, context.getString(R.string.net_error)).show();
        showList(null);
    }

    private void updateListData(List<AdvertuseListViewData> list) {
        if (this.adapter == null) {
            this.adapter = new AdvertuseListAdapter(context, this);
            // showList has just cleared listData or left it null, so the new list always replaces
            // it here. A null list leaves both listData and the adapter's data null.
            if (listData == null || listData.isEmpty()) {
                this.listData = list;
                // An empty list reaches the adapter as null, the same as no list at all.
                adapter.setDataList(isListEmpty(this.listData) ? null : this.listData);
                recycleView.setAdapter(this.adapter);
            }
        }
    }

    /**
     * True only for a non-null empty list; a null list gives false.
     */
    private boolean isListEmpty(List<AdvertuseListViewData> listData) {
        return (JudgeNullUtil.isObjectNotNull(listData) && listData.isEmpty());
    }


    @Override
    public void click(Object obj) {
        // The clicked object must be an AdDetailParam, and the detail screen opens only when its
        // URL is not null.
        Intent intent = new Intent(context, AdvertisementDetailActivity.class);
        AdDetailParam adInfo = (AdDetailParam) obj;
        intent.putExtra("ad_title", adInfo.getTitle());
        intent.putExtra("ad_url", adInfo.getUrl());
        if (JudgeNullUtil.isObjectNotNull(adInfo.getUrl()))
            context.startActivity(intent);
    }
}
