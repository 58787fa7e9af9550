/*
 * Shows vehicles in a pull-to-refresh list, building a new RentalPictureListAdapter on each
 * showVehicleList call with the item listener set at that time. Rows keep the order they arrive
 * in, and an empty list reaches the adapter as null.
 */
package com.brarolix.hkr.branchmodule.view.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.adapter.RentalPictureListAdapter;
import com.brarolix.hkr.branchmodule.view.IVehicleListView;
import com.brarolix.hkr.branchmodule.view.data.VehicleListViewData;

import java.util.ArrayList;
import java.util.List;

public class VehicleListViewImpl implements IVehicleListView {
	private Context context;
	private PullToRefreshLayout refreshLayout;
	private JRecycleView recycleView;
	private RentalPictureListAdapter listAdapter;
	private List<VehicleListViewData> listData = new ArrayList<>();
	private OnRecycleViewItemClickListener listener;

	public VehicleListViewImpl(Context context, PullToRefreshLayout refreshLayout, JRecycleView recycleView) {
		this.context = context;
		this.refreshLayout = refreshLayout;
		this.recycleView = recycleView;
		this.recycleView.setPullUpEnable(false);
	}

	@Override
	public void showVehicleList(List<VehicleListViewData> data) {
		if (this.listData != null) {
			this.listData.clear();
		}

		// Setting the adapter to null makes updateListData build a fresh one. A listener set after
		// an earlier show is therefore picked up here.
		listAdapter = null;
		updateListData(data);

		// The refresh indicator is finished after every show, including the no-result case.
		refreshLayout.refreshFinish(true);
	}

	private void updateListData(List<VehicleListViewData> data) {
		if (listAdapter == null) {
			listAdapter = new RentalPictureListAdapter(context, listener);
			this.listData = data;
			// An empty list becomes null before reaching the adapter, the same value hasNoResult
			// passes in.
			if (listData != null && listData.isEmpty()) {
                listData = null;
            }
			listAdapter.setDataList(this.listData);
			recycleView.setAdapter(listAdapter);
		}
		recycleView.setLayoutManager(new LinearLayoutManager(context));
	}

	@Override
	public void hasNoResult() {
		showVehicleList(null);
	}

	@Override
	public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void showLazyServer() {
		new JMessageNotice(context, context.getString(R.string.net_error)).show();
	}
}
