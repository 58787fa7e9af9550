/*
 * Shows a pull-to-refresh list of payment records. showList replaces the list after a refresh and
 * builds a new adapter each time, while showMoreList appends a page to the stored list and lets
 * the existing adapter redraw it, so showList must run before showMoreList. Pull-up loading is
 * enabled only when the first item of the latest batch reports that more can be loaded.
 * hasNoResult routes empty results to one of the two paths.
 */
package com.brarolix.userinfomodule.view.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.adapter.PaymentRecordListAdapter;
import com.brarolix.userinfomodule.enu.RefreshType;
import com.brarolix.userinfomodule.view.IPaymentRecordView;
import com.brarolix.userinfomodule.view.data.PaymentRecordViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费列表信息
 */
public class PaymentRecordViewImpl implements IPaymentRecordView {

    private Context context;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private List<PaymentRecordViewData> listData = new ArrayList<PaymentRecordViewData>();
    private PaymentRecordListAdapter adapter;

    public PaymentRecordViewImpl(Context context, PullToRefreshLayout refreshLayout, JRecycleView recycleView) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;

        this.recycleView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 数据列表
     * @param info 缴费记录信息
     */
    @Override
    public void showList(List<PaymentRecordViewData> info) {
        // listData can be null here, because showList(null) passes null to updateListData, which
        // stores it. Pull-up is enabled only for a non-empty batch whose first item allows more.
        if (info != null) {
            if (listData != null) {
                listData.clear();
            }
            refreshLayout.refreshFinish(true);
            recycleView.setPullUpEnable(!isListEmpty(info) && info.get(0).isCanLoadMore());
        } else {
            if (listData != null) {
                listData.clear();
            }
            refreshLayout.refreshFinish(true);
            recycleView.setPullUpEnable(false);
        }
        // Dropping the adapter makes updateListData build a fresh one for the new data.
        adapter = null;
        updateListData(info);
    }

    /**
     * 数据添加加载更多数据
     * @param info 更多缴费记录信息
     */
    @Override
    public void showMoreList(List<PaymentRecordViewData> info) {
        if (info != null) {
            recycleView.setPullUpEnable(!isListEmpty(info) && info.get(0).isCanLoadMore());
            // Appends to the list object updateListData gave the adapter, then asks the adapter to
            // redraw it.
            listData.addAll(info);
            loadMoreListData(this.listData);
        }
    }

    /**
     * 处理空数据情况
     * @param type 刷新状态
     */
    @Override
    public void hasNoResult(RefreshType type) {
        // A refresh with no data clears the list and disables pull-up; a load-more with no data
        // leaves the list as it is and ends loading with false.
        if (type == RefreshType.REFRESH) {
            showList(null);
        } else {
            showMoreList(null);
            refreshLayout.loadMoreFinish(false);
        }
    }

    /**
     * 网络异常情况
     */
    @Override
    public void showNetError() {
        JMessageNotice notice = new JMessageNotice(context, context.getString(R.string.net_error));
        notice.show();
    }

    /**
     * 加载列表数据
     * @param info 缴费信息
     */
    private void updateListData(List<PaymentRecordViewData> info) {
        if (adapter == null) {
            adapter = new PaymentRecordListAdapter(context);
            // 列表数据为空时，才设置新数据并绑定适配器
            if (listData == null || listData.isEmpty()) {
                // info is kept by reference, so showMoreList's later additions land in this list;
                // an empty list reaches the adapter as null, and the no-more footer shows whenever
                // pull-up is off.
                listData = info;
                adapter.setShowNoMore(!recycleView.isPullUpEnable());
                adapter.setDataList(isListEmpty(info) ? null : listData);
                recycleView.setAdapter(adapter);
            }
        }
    }

    /**
     * 加载更多列表数据
     * @param list 缴费信息
     */
    private void loadMoreListData(List<PaymentRecordViewData> list) {
        adapter.setShowNoMore(!recycleView.isPullUpEnable());
        adapter.updateListView(list);
        refreshLayout.loadMoreFinish(true);
    }

    /**
     * 判断列表是否为空（非null且无元素）
     */
    private boolean isListEmpty(List<PaymentRecordViewData> listInfo) {
        return (JudgeNullUtil.isObjectNotNull(listInfo) && listInfo.isEmpty());
    }

}
