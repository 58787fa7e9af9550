/*
 * Shows a paged list of peccancy records in a pull-to-refresh recycler. The presenter calls
 * showList for a first page or a refresh, showMoreList for later pages and hasNoResult when a load
 * yields nothing. A refresh clears listData and drops the adapter so updateListData builds a new
 * one around the new page. Later pages are appended to listData and pushed to the existing
 * adapter, and every load removes the activity's loading cover.
 */
package com.rental.userinfo.view.impl;

import android.support.v7.widget.LinearLayoutManager;

import com.soltevio.netmodule.bean.user.PeccancyRecordListData;
import com.brarolix.userinfo.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.userinfo.activity.PeccancyActivity;
import com.rental.userinfo.adapter.PeccancyListAdapter;
import com.rental.userinfo.enu.RefreshType;
import com.rental.userinfo.view.IPeccancyView;

import java.util.ArrayList;
import java.util.List;

public class PeccancyViewImpl implements IPeccancyView {
    private PeccancyActivity activity;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private PeccancyListAdapter adapter;
    /**
     * Rows on screen; updateListData replaces it with the caller's list after a refresh, and
     * showMoreList appends each new page to it.
     */
    private List<PeccancyRecordListData.PayloadBean.ListBean> listData=new ArrayList<>();

    public PeccancyViewImpl(PeccancyActivity activity, PullToRefreshLayout refreshLayout, JRecycleView recycleView) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;

        recycleView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void showList(List<PeccancyRecordListData.PayloadBean.ListBean> data, boolean hasMorePage) {
        activity.removeCover();
        if (listData != null) {
            listData.clear();
        }
        if (data != null) {
            refreshLayout.refreshFinish(true);
            // Pull-up stays on only for a non-empty page when more pages exist, e.g. an empty page
            // with hasMorePage true gives !true && true = false.
            recycleView.setPullUpEnable(!isListEmpty(data) && hasMorePage);
        } else {
            refreshLayout.refreshFinish(true);
            recycleView.setPullUpEnable(false);
        }
        // Dropping the adapter makes updateListData build a new one; this runs after
        // setPullUpEnable, so the no-more flag there reads the new pull-up state.
        adapter = null;
        updateListData(data);
    }

    @Override
    public void showMoreList(List<PeccancyRecordListData.PayloadBean.ListBean> data, boolean hasMorePage) {
        activity.removeCover();
        if (data != null) {
            recycleView.setPullUpEnable(!isListEmpty(data) && hasMorePage);
            listData.addAll(data);
            // Passes the whole accumulated list, not only the new page.
            loadMoreListData(listData);
        }
    }

    @Override
    public void hasNoResult(RefreshType refreshType, boolean hasMorePage) {
        // Only a failed load-more with rows already shown gets a network-error notice; a failed
        // refresh shows none here.
        if(refreshType != RefreshType.REFRESH){
            if(listData != null && listData.size() != 0){
                JMessageNotice notice = new JMessageNotice(activity, activity.getString(R.string.net_error));
                notice.show();
            }
        }
        if (refreshType == RefreshType.REFRESH) {
            showList(null, hasMorePage);
        } else {
            showMoreList(null, hasMorePage);
            // false reports the load-more as unsuccessful, unlike the true sent by
            // loadMoreListData.
            refreshLayout.loadMoreFinish(false);
        }
    }
    private void updateListData(List<PeccancyRecordListData.PayloadBean.ListBean> beans) {
        if(adapter == null){
            adapter = new PeccancyListAdapter(activity);
            // The new list is taken only when the old rows were cleared; an empty page reaches the
            // adapter as null.
            if(listData == null || listData.isEmpty()){
                listData = beans;
                adapter.setDataList(isListEmpty(beans) ? null : listData);
                adapter.setShowNoMore(!recycleView.canPullUp());
                recycleView.setAdapter(adapter);
            }
        }
    }

    private void loadMoreListData(List<PeccancyRecordListData.PayloadBean.ListBean> beans) {

        adapter.setShowNoMore(!recycleView.canPullUp());
        adapter.updateListView(beans);
        refreshLayout.loadMoreFinish(true);
    }

    private boolean isListEmpty(List<PeccancyRecordListData.PayloadBean.ListBean> beans){
        // True only for a non-null list with no items; null gives false, so callers check null on
        // their own.
        return JudgeNullUtil.isObjectNotNull(beans) && beans.isEmpty();
    }

}
