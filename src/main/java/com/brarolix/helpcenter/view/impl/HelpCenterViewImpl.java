/*
 * Shows help-center results in the recycler and opens the detail screen on item clicks. showList
 * and hasNoResult both end in updateListData, which builds a new adapter and attaches it only when
 * no earlier items are held. It then disables pull-down once a non-null list is attached.
 * listData, the adapter and the refresh layout are state shared across these calls.
 */
package com.brarolix.helpcenter.view.impl;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.helpcenter.R;
import com.brarolix.helpcenter.activity.HelpCenterActivity;
import com.brarolix.helpcenter.activity.HelpItemDetailActivity;
import com.brarolix.helpcenter.adapter.HelpCenterListAdapter;
import com.brarolix.helpcenter.view.IHelpCenterView;
import com.brarolix.helpcenter.view.data.HelpCenterViewData;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterViewImpl implements IHelpCenterView, OnRecycleViewItemClickListener {

    private HelpCenterActivity helpCenterActivity;
    private JRecycleView recycleView;
    private HelpCenterListAdapter helpCenterListAdapter;
    /**
     * Starts empty so the first load passes the empty check in updateListData, and is later
     * replaced by the list passed in, which may be null.
     */
    private List<HelpCenterViewData> listData = new ArrayList<>();
    private PullToRefreshLayout refreshLayout;

    public HelpCenterViewImpl(HelpCenterActivity helpCenterActivity, JRecycleView recycleView, PullToRefreshLayout refreshLayout) {
        this.helpCenterActivity = helpCenterActivity;
        this.recycleView = recycleView;
        this.refreshLayout = refreshLayout;
        this.recycleView.setLayoutManager(new LinearLayoutManager(helpCenterActivity));
    }

    @Override
    public void showList(List<HelpCenterViewData> helpCenterViewDataList) {
        // A non-null list clears the items held so updateListData will take the new list. A null
        // one leaves them, so a failure after a success keeps the recycler's current adapter.
        if (helpCenterViewDataList != null) {
            if (listData != null) {
                listData.clear();
            }
            refreshLayout.refreshFinish(true);
        } else {
            refreshLayout.refreshFinish(true);
        }

        recycleView.setPullUpEnable(false);
        // Forces updateListData to build a new adapter on every call.
        helpCenterListAdapter = null;
        updateListData(helpCenterViewDataList);
    }

    @Override
    public void hasNoResult() {
        JMessageNotice mMessageNotice = new JMessageNotice(helpCenterActivity, helpCenterActivity.getString(R.string.net_error));
        mMessageNotice.show();
        /**
         * 此处是错误时，不用我们来处理刷新组件的header和footer 交给showlist方法处理
         */
        showList(null);
    }

    private void updateListData(List<HelpCenterViewData> helpCenterViewDataList) {
        if (helpCenterListAdapter == null) {
            helpCenterListAdapter = new HelpCenterListAdapter(helpCenterActivity, this);
            if (listData == null || listData.isEmpty()) {
                // listData now refers to the caller's list, so the next showList clears that same
                // object.
                this.listData = helpCenterViewDataList;
                // An empty response such as zero entries gives the adapter null instead of an
                // empty list, and a null response also gives null because listData is null then.
                helpCenterListAdapter.setDataList(isListEmpty(helpCenterViewDataList)?null:listData );
                recycleView.setAdapter(helpCenterListAdapter);
                // Pull-down is turned off once a list is attached; after a failed load it stays on for a retry.
                if (helpCenterViewDataList != null) {
                    recycleView.setPullDownEnable(false);
                }
            }
        }
    }

    private boolean isListEmpty(List<HelpCenterViewData>helpCenterViewDataList){
        return JudgeNullUtil.isObjectNotNull(helpCenterViewDataList) && helpCenterViewDataList.isEmpty();
    }

    @Override
    public void click(Object o) {
        Intent intent = new Intent(helpCenterActivity, HelpItemDetailActivity.class);
        // The clicked object must be a HelpCenterViewData, otherwise this cast throws
        // ClassCastException.
        HelpCenterViewData param = (HelpCenterViewData) o;
        intent.putExtra("help_item_title", param.getHelpCenterTitle());
        intent.putExtra("help_item_url", param.getHelpCenterDetailUrl());
        helpCenterActivity.startActivity(intent);
    }
}
