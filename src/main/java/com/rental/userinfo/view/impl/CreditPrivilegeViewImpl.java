/*
 * Shows credit privilege entries the same way as the history list. Each showList call makes a new
 * CreditPrivilegeAdapter, fills it and sets it on the RecyclerView, whose layout manager is set
 * once in the constructor.
 */
package com.rental.userinfo.view.impl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.utils.RecycleViewUtil;
import com.rental.userinfo.adapter.CreditPrivilegeAdapter;
import com.rental.userinfo.view.ICreditHistoryView;

import java.util.List;

public class CreditPrivilegeViewImpl implements ICreditHistoryView<CreditRecordInfo.CreditPrivilegeDataBean> {

    private Context mContext;
    /**
     * Held as the plain RecyclerView type, since only setAdapter is called on it.
     */
    private RecyclerView mRecycleView;
    private CreditPrivilegeAdapter adapter;

    public CreditPrivilegeViewImpl(Context context, JRecycleView recycleView) {
        this.mContext = context;
        this.mRecycleView = recycleView;
        RecycleViewUtil.setManager(context, recycleView);
    }


    @Override
    public void showList(List<CreditRecordInfo.CreditPrivilegeDataBean> dataList) {
        adapter = null;
        updateListData(dataList);
    }

    private void updateListData(List<CreditRecordInfo.CreditPrivilegeDataBean> dataList) {
        adapter = new CreditPrivilegeAdapter(mContext);
        // Empty and null input both end up as a null data list on the adapter; only a list with at
        // least one item is handed over.
        if (dataList != null && dataList.isEmpty()) {
            adapter.setDataList(null);
        } else {
            adapter.setDataList(dataList);
        }
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Null before the first showList, afterwards the adapter from the latest call.
     */
    public CreditPrivilegeAdapter getAdapter() {
        return adapter;
    }
}
