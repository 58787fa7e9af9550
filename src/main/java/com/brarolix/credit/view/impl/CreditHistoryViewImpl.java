/*
 * Shows a credit history list in a recycler view and hides a loading overlay once either data or a
 * network error arrives. Each showList call builds a fresh adapter and installs it, so the list
 * reflects only the latest data, and getAdapter exposes that current adapter.
 */
package com.brarolix.credit.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.utils.RecycleViewUtil;
import com.brarolix.credit.R;
import com.brarolix.credit.view.ICreditHistoryView;
import com.brarolix.credit.view.adapter.CreditHistoryAdapter;
import com.brarolix.credit.view.data.CreditHistoryViewData;

import java.util.List;

public class CreditHistoryViewImpl implements ICreditHistoryView {

    private Context mContext;

    private JRecycleView mRecycleView;

    private FrameLayout mHistoryLoading;

    private CreditHistoryAdapter adapter;

    public CreditHistoryViewImpl(Context context, JRecycleView jRecycleView, FrameLayout flCreditHistoryLoading) {
        mContext = context;
        mRecycleView = jRecycleView;
        mHistoryLoading = flCreditHistoryLoading;
        // Prepares the list through the shared helper before any adapter is attached.
        RecycleViewUtil.setManager(context,jRecycleView);
    }

    @Override
    public void showList(List<CreditHistoryViewData> data) {
        mHistoryLoading.setVisibility(View.GONE);
        adapter = null;
        updateListData(data);
    }

    private void updateListData(List<CreditHistoryViewData> data){
        adapter = new CreditHistoryAdapter(mContext);
        // Null and empty input both end up as setDataList(null): an empty list takes this branch,
        // and a null list falls through to the else carrying null.
        if(data!=null&&data.isEmpty()){
            adapter.setDataList(null);
        }else{
            adapter.setDataList(data);
        }
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void showNetError() {
        mHistoryLoading.setVisibility(View.GONE);
        new JMessageNotice(mContext,mContext.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void complete() {
    }

    public CreditHistoryAdapter getAdapter() {
        return adapter;
    }
}
