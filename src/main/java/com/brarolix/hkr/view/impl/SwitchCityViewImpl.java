/*
 * Shows a city list in a JRecycleView with pull-down and pull-up both disabled. showList clears
 * the previous list, drops the adapter, appends one blank CityData to a non-empty list, and then
 * updateListData builds a new CityAdapter with the stored listener. Because the adapter captures
 * the listener when it is created, setOnItemClickListener must run before showList; hasNoResult
 * shows an empty list by passing null.
 */
package com.brarolix.hkr.view.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.brarolix.hkr.R;
import com.brarolix.hkr.adapter.CityAdapter;
import com.brarolix.hkr.view.ISwitchCityView;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SwitchCityViewImpl implements ISwitchCityView {
    private Context context;
    /**
     * Holds the caller's own list object, so clearing it in the next showList empties that earlier
     * list.
     */
    private List<CityData> listData = new ArrayList<>();
    private OnRecycleViewItemClickListener listener;
    private CityAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;

    public SwitchCityViewImpl(Context context,
                              PullToRefreshLayout refreshLayout, JRecycleView recycleView) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;
        this.recycleView.setPullDownEnable(false);
        this.recycleView.setPullUpEnable(false);
    }

    /**
     * adapter is null only after showList resets it, so the branch runs on every showList call. An
     * empty list becomes null before reaching the adapter, and a new LinearLayoutManager is set
     * each time.
     */
    private void updateListData(List<CityData> areaData) {
        if (adapter == null) {
            adapter = new CityAdapter(context, this.listener);
            listData = areaData;

            if (isEmptyList(listData)) {
                listData = null;
            }

            adapter.setDataList(listData);
            recycleView.setAdapter(adapter);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycleView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void showList(List<CityData> cityDataList) {
        if (listData != null) {
            listData.clear();
        }

        adapter = null;
        // Appends a trailing blank CityData to the caller's list, which must therefore be mutable;
        // e.g. 3 cities give 4 rows.
        if (isNotEmptyList(cityDataList)) {
            CityData data = new CityData();
            cityDataList.add(data);
        }

        updateListData(cityDataList);
        // Ends the refresh indicator even for a null or empty result.
        refreshLayout.refreshFinish(true);
    }

    @Override
    public void hasNoResult() {
        showList(null);
    }

    @Override
    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void showLazyServer() {
        JMessageNotice jMessageNotice = new JMessageNotice(context,
                context.getString(R.string.net_error));
        jMessageNotice.show();
    }

    /**
     * Returns false for null, so a null list reaches the adapter as null unchanged.
     */
    private boolean isEmptyList(List<CityData> cityList) {
        return null != cityList && cityList.isEmpty();
    }

    private boolean isNotEmptyList(List<CityData> cityList) {
        return null != cityList && !cityList.isEmpty();
    }
}
