/*
 * Drives the invoice history list. The constructor takes the list and refresh layout from the
 * holder, turns off pull-up loading and sets a vertical linear layout. Each showList ends the
 * refresh and builds a new adapter around the given list. Tapping a row opens a weex detail page
 * through the router, passing the row's id as orderId.
 */
package com.rental.invoice.view.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.chenenyu.router.Router;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.invoice.R;
import com.rental.invoice.adapter.InvoiceHistoryAdapter;
import com.rental.invoice.view.InvoiceHistoryView;
import com.rental.invoice.view.data.InvoiceHistoryViewData;
import com.rental.invoice.view.holder.InvoiceHistoryViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceHistoryImpl implements InvoiceHistoryView, OnRecycleViewItemClickListener {

    private FragmentActivity mContext;
    private JRecycleView recycleView;
    private PullToRefreshLayout refreshLayout;
    private List<InvoiceHistoryViewData> mListData;
    private InvoiceHistoryAdapter adapter;

    public InvoiceHistoryImpl(FragmentActivity context, InvoiceHistoryViewHolder holder){
        this.mContext = context;
        mListData = new ArrayList<>();
        recycleView = holder.getRecycleView();
        refreshLayout =holder.getRefreshLayout();
        // Pull-up loading is off, so each showList replaces the whole list instead of adding
        // pages.
        recycleView.setPullUpEnable(false);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
    }


    @Override
    public void complete() {

    }

    @Override
    public void showNetError() {
        new JMessageNotice(mContext,mContext.getResources().getString(R.string.net_error)).show();
    }


    @Override
    public void showList(List<InvoiceHistoryViewData> listData) {
        mListData = new ArrayList<>();
        // Ends the pull-to-refresh before the new data is set, whether the load was triggered by a
        // pull or not.
        refreshLayout.refreshFinish(true);
        adapter = null;
        // After this call, mListData refers to the caller's list, not to the empty list created
        // above.
        updateListData(listData);
    }


    private void updateListData(List<InvoiceHistoryViewData> listData) {
        // A fresh adapter is built on every update, with this object as its click listener.
        adapter = new InvoiceHistoryAdapter(mContext, this);
        mListData = listData;
        adapter.setDataList(mListData);
        recycleView.setAdapter(adapter);
    }



    @Override
    public void click(Object data) {
        // The cast throws ClassCastException if the adapter passes anything other than an
        // InvoiceHistoryViewData.
        InvoiceHistoryViewData listData = (InvoiceHistoryViewData) data;
        Map  map = new HashMap();
        map.put("orderId",listData.getId());
        Bundle bundle = new Bundle();
        // The weexPage route receives the script name, a localised title and the params map, which
        // is put in the bundle as a Serializable.
        bundle.putString("page", "invoice-detail.js");
        bundle.putString("title",mContext.getString(R.string.invoice_detail));
        bundle.putSerializable("params", (Serializable)map);
        Router.build("weexPage").with(bundle).go(mContext);
    }
}
