/*
 * Shows a branch's charging piles in a pull-to-refresh list. Each showPileList call builds a new
 * adapter carrying the current item listener, symbol listener, partner flag and online flag, so
 * those setters take effect only on the next show. Rows are sorted by name, and an empty list
 * reaches the adapter as null.
 */
package com.brarolix.hkr.branchmodule.view.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.adapter.PilePictureListAdapter;
import com.brarolix.hkr.branchmodule.event.OnBillRuleSymbolClickListener;
import com.brarolix.hkr.branchmodule.view.IPileListView;
import com.brarolix.hkr.branchmodule.view.data.PileListViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PileListViewImpl implements IPileListView {
	private Context context;
	private PullToRefreshLayout refreshLayout;
	private JRecycleView recycleView;
	private PilePictureListAdapter listAdapter;
	private List<PileListViewData> listData = new ArrayList<>();
	private OnRecycleViewItemClickListener listener;
	private OnBillRuleSymbolClickListener symbolListener;
	private boolean isParterBranch;
	private boolean isOnline;

	public PileListViewImpl(Context context, PullToRefreshLayout refreshLayout, JRecycleView recycleView) {
		this.context = context;
		this.refreshLayout = refreshLayout;
		this.recycleView = recycleView;
		// Only pull-down refresh is used here. Pull-up loading is turned off.
		this.recycleView.setPullUpEnable(false);
	}

	@Override
	public void showPileList(List<PileListViewData> data) {
		// listData is the list object passed in on the previous call, or null after an empty one,
		// so this empties that same object.
		if (this.listData != null) {
			this.listData.clear();
		}

		// Nulling the adapter forces updateListData to rebuild it. Without this, its branch would
		// be skipped after the first call and new data would never reach the view.
		listAdapter = null;
		updateListData(data);

		refreshLayout.refreshFinish(true);
	}

	private void updateListData(List<PileListViewData> data) {
		if (listAdapter == null) {
			listAdapter = new PilePictureListAdapter(context, listener, symbolListener);
			listAdapter.setParterPile(isParterBranch);
			listAdapter.setOnline(isOnline);
			this.listData = data;
			if (listData != null && listData.isEmpty()) {
                listData = null;
            }
			if (listData != null) {
			    listData = sortByAnchorName(listData);
            }
			listAdapter.setDataList(this.listData);
			recycleView.setAdapter(listAdapter);
		}
		recycleView.setLayoutManager(new LinearLayoutManager(context));
	}

	@Override
	public void hasNoResult() {
		// No result is shown by passing null through the normal path, which clears the rows and
		// finishes the refresh.
		showPileList(null);
	}

	@Override
	public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnBillRuleSymbolClickListener(OnBillRuleSymbolClickListener listener) {
		this.symbolListener = listener;
	}

	@Override
	public void showLazyServer() {
		new JMessageNotice(context, context.getString(R.string.net_error)).show();
	}

	@Override
	public void setParterBranch(boolean b) {
		this.isParterBranch = b;
	}

	@Override
	public void setOnline(boolean b) {
		this.isOnline = b;
	}

	/**
	 * Sorts the given list in place by name using String.compareTo and returns that same list.
	 * Ordering is by character code, so "B2" comes before "a1". A null name makes the comparator
	 * throw a RuntimeException.
	 */
	public static List<PileListViewData> sortByAnchorName(List<PileListViewData> targetList) {
		Collections.sort(targetList, new Comparator<PileListViewData>() {
			public int compare(PileListViewData listBean1, PileListViewData listBean2) {
				try {
					int retVal = listBean1.name.compareTo(listBean2.name);
					return retVal;
				} catch (Exception e) {
					throw new RuntimeException();
				}
			}
		});
		return targetList;
	}
}
