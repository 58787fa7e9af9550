/*
 * Shows a paged list of payment records in a pull-to-refresh recycler view. showList replaces the
 * data after a refresh, and showMoreList appends a further page. hasNoResult sends a refresh or a
 * load-more that returned no data to one of these with null. Pull-up loading stays enabled only
 * while a page is non-empty and its first item reports that more can be loaded.
 */
package com.rental.userinfo.view.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.brarolix.userinfo.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.userinfo.adapter.PaymentRecordListAdapter;
import com.rental.userinfo.enu.RefreshType;
import com.rental.userinfo.view.IPaymentRecordView;
import com.rental.userinfo.view.data.PaymentRecordViewData;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordViewImpl implements IPaymentRecordView{

    private PaymentRecordListAdapter adapter;
    private List<PaymentRecordViewData> listData;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private Context context;

    public PaymentRecordViewImpl(Context context,
                                 PullToRefreshLayout refreshLayout,
                                 JRecycleView recycleView){
        listData = new ArrayList<>();
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;
        this.recycleView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void showList(List<PaymentRecordViewData> list) {
        if(list != null){
            if(this.listData != null){
                this.listData.clear();
            }
            this.refreshLayout.refreshFinish(true);
            // Whether more pages exist is read from the first item only; an empty page disables
            // pull-up.
            this.recycleView.setPullUpEnable(!isListEmpty(list) && list.get(0).isCanLoadMore());
        }else{
            if(this.listData != null){
                this.listData.clear();
            }
            this.refreshLayout.refreshFinish(true);
            this.recycleView.setPullUpEnable(false);
        }
        // Dropping the adapter makes updateListData build a fresh one for the new first page.
        adapter = null;
        updateListData(list);
    }

    /**
     * 显示无网状态的内容
     */
    @Override
    public void showNetError() {
        JMessageNotice jMessageNotice = new
                JMessageNotice(context, context.getString(R.string.net_error));
        jMessageNotice.show();
    }

    @Override
    public void showMoreList(List<PaymentRecordViewData> list) {
        if(list != null){
            recycleView.setPullUpEnable(!isListEmpty(list) && list.get(0).isCanLoadMore());
            listData.addAll(list);
            loadMoreListData(listData);
        }
    }

    @Override
    public void hasNoResult(RefreshType type) {
        if(type == RefreshType.REFRESH){
            showList(null);
        }else{
            // Passing null skips the append, and the load-more is then closed with a false result.
            showMoreList(null);
            refreshLayout.loadMoreFinish(false);
        }
    }

    /**
     * 更新列表正确的数据.
     * @param list  数据.
     */
    private void updateListData(List<PaymentRecordViewData> list){
        if(adapter == null) {
            adapter = new PaymentRecordListAdapter(context);
            if(listData == null || listData.isEmpty()){
                // listData becomes the caller's list object itself, so later appends in
                // showMoreList go into that same object.
                listData = list;
                // The no-more footer is shown whenever pull-up loading is off, and an empty page
                // passes null data to the adapter.
                adapter.setShowNoMore(!recycleView.isPullUpEnable());
                adapter.setDataList(isListEmpty(list) ? null : listData);
                recycleView.setAdapter(adapter);
            }
        }
    }

    private void loadMoreListData( List<PaymentRecordViewData> list){
        // Hands the whole accumulated list, not just the new page, to the adapter.
        adapter.setShowNoMore(!recycleView.isPullUpEnable());
        adapter.updateListView(list);
        refreshLayout.loadMoreFinish(true);
    }

    private boolean isListEmpty(List<PaymentRecordViewData> list) {
        // True only for a non-null empty list; null counts as not empty.
        return JudgeNullUtil.isObjectNotNull(list) && list.isEmpty();
    }
}
