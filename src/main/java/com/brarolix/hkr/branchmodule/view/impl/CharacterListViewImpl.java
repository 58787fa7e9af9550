/*
 * Fills a pull-to-refresh list of character entries, using the rental or charge adapter according
 * to the bizType given at construction. showList ends the refresh indicator and builds a fresh
 * adapter and LinearLayoutManager each time. hasNoResult does the same with null data.
 */
package com.brarolix.hkr.branchmodule.view.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.hkr.branchmodule.R;
import com.rental.branch.adapter.ChargeCharacterListAdapter;
import com.rental.branch.adapter.RentalCharacterListAdapter;
import com.brarolix.hkr.branchmodule.view.ICharacterListView;
import com.rental.branch.view.data.CharacterListViewData;

import java.util.ArrayList;
import java.util.List;

public class CharacterListViewImpl implements ICharacterListView {

	private List<CharacterListViewData> listData;
	private Context context;
	private PullToRefreshLayout refreshLayout;
	private RentalCharacterListAdapter rentalAdapter;
	private ChargeCharacterListAdapter chargeAdapter;
	private JRecycleView recycleView;
	private OnRecycleViewItemClickListener listener;
	private int bizType;


	public CharacterListViewImpl(Context context, PullToRefreshLayout
			refreshLayout, JRecycleView recycleView, int bizType) {

		listData = new ArrayList<CharacterListViewData>();

		this.context = context;
		this.refreshLayout = refreshLayout;
		this.recycleView = recycleView;
		this.bizType = bizType;

		// Pull-up is turned off for this list.
		this.recycleView.setPullUpEnable(false);
	}


	/**
	 * An empty list becomes null before it reaches the adapter, so empty and null are handled
	 * alike. The adapter is built with whatever listener is set at this moment, so
	 * setOnItemClickListener must be called before showList for taps to be delivered.
	 */
	private void updateListData(List<CharacterListViewData> listData) {
		if (listData != null && listData.isEmpty()) {
			listData = null;
		}
		if (bizType == 1) {

			rentalAdapter = new RentalCharacterListAdapter(context, this.listener);

			this.listData = listData;
			rentalAdapter.setDataList(this.listData);
			recycleView.setAdapter(rentalAdapter);
		} else if (bizType == 2) {

			chargeAdapter = new ChargeCharacterListAdapter(context, this.listener);

			this.listData = listData;
			chargeAdapter.setDataList(this.listData);
			recycleView.setAdapter(chargeAdapter);
		}

		// For a bizType other than 1 or 2 no adapter is set, but the layout manager still is.
		recycleView.setLayoutManager(new LinearLayoutManager(context));
	}


	@Override
	public void showList(List<CharacterListViewData> listData) {

		// Empties the previously shown list in place. That list is the object passed to the last
		// showList, not a copy.
		if (this.listData != null) {
			this.listData.clear();
		}
		rentalAdapter = null;
		// Stops the pull-to-refresh indicator before the new data is bound.
		this.refreshLayout.refreshFinish(true);
		updateListData(listData);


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
		JMessageNotice notice = new JMessageNotice(context, context.getString(R.string.net_error));
		notice.show();
	}
}
