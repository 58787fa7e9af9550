/*
 * Shows a list of credit footprint records in a JRecycleView. Each call to showList builds a fresh
 * CreditHistoryAdapter, fills it and attaches it to the list.
 */
package com.rental.userinfo.view.impl;

import android.content.Context;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.utils.RecycleViewUtil;
import com.rental.userinfo.adapter.CreditHistoryAdapter;
import com.rental.userinfo.view.ICreditHistoryView;

import java.util.List;

public class CreditHistoryViewImpl implements ICreditHistoryView<CreditRecordInfo.CreditFootprintDataBean> {

    private Context mContext;
    private JRecycleView mRecycleView;
    private CreditHistoryAdapter adapter;

    public CreditHistoryViewImpl(Context context, JRecycleView recycleView) {
        this.mContext = context;
        this.mRecycleView = recycleView;
        // The layout manager is set once here, so showList only has to swap adapters.
        RecycleViewUtil.setManager(context, mRecycleView);
    }


    @Override
    public void showList(List<CreditRecordInfo.CreditFootprintDataBean> dataList) {
        adapter = null;
        updateListData(dataList);
    }

    private void updateListData(List<CreditRecordInfo.CreditFootprintDataBean> dataList) {
        adapter = new CreditHistoryAdapter(mContext);
        // A null list and an empty list both reach the adapter as null: empty is caught here, and
        // null falls through to the else branch unchanged. Only a list with items is passed on.
        if (dataList != null && dataList.isEmpty()) {
            adapter.setDataList(null);
        } else {
            adapter.setDataList(dataList);
        }
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Null until showList first runs, then the adapter built by the most recent call.
     */
    public CreditHistoryAdapter getAdapter(){
        return adapter;
    }
}
