/*
 * Shows a paged list of comment results inside a pull-to-refresh layout. showData replaces the
 * list after a refresh and resets the activity's static page counter to 0. showMoreData appends a
 * loaded page. Both go through updateAdapter, which either inflates an empty-state stub or creates
 * the adapter once and pushes the list to it. showError ends whichever loading state was active,
 * and for a failed load-more it steps the shared counter back by one.
 */
package com.rental.deeptrydrive.view.impl;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.CommentResultBean;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.activity.DeepTryDriveAllEvaluationActivity;
import com.rental.deeptrydrive.adapter.EvaluationAdapter;
import com.rental.deeptrydrive.view.iview.IDeepTryDriveAllEvaluation;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.EmptyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DeepTryDriveAllEvaluationImpl implements IDeepTryDriveAllEvaluation {

    private DeepTryDriveAllEvaluationActivity mActivity;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ViewStub mViewStubEvaluation;
    private String mEvaluationType;

    private EvaluationAdapter mAdapter;

    /**
     * After the first showData this field refers to the caller's list, and showMoreData appends
     * into that list.
     */
    private List<CommentResultBean> mData = new ArrayList<>();

    public DeepTryDriveAllEvaluationImpl(DeepTryDriveAllEvaluationActivity activity, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, ViewStub viewStub, String evaluationType) {
        this.mActivity = activity;
        this.mRecyclerView = recyclerView;
        this.mRefreshLayout = smartRefreshLayout;
        this.mViewStubEvaluation = viewStub;
        this.mEvaluationType = evaluationType;
    }

    @Override
    public void showLoading() {
        mActivity.addCover();
    }

    @Override
    public void hideLoading() {
        mActivity.removeCover();
    }

    @Override
    public void showData(int pageSize, List<CommentResultBean> list) {
        DeepTryDriveAllEvaluationActivity.mCurrentPageCount = 0;
        mRefreshLayout.finishRefresh();
        if (EmptyUtils.isNotEmpty(mData)) {
            mData.clear();
        }
        mData = list;
        updateAdapter(pageSize, mData);
    }

    @Override
    public void showMoreData(int pageSize, List<CommentResultBean> list) {
        mRefreshLayout.finishLoadMore();
        mData.addAll(list);
        updateAdapter(pageSize, mData);
    }

    private void updateAdapter(int pageSize, List<CommentResultBean> data) {
        // An empty or null list hides the refresh layout and inflates the empty-state stub instead
        // of touching the adapter.
        if (EmptyUtils.isEmpty(data)) {
            mViewStubEvaluation.inflate();
            mRefreshLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRefreshLayout, View.GONE);
            return;
        }
        mRefreshLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mRefreshLayout, View.VISIBLE);
        // The adapter is created only on the first non-empty result; every later call passes the
        // list through updateData.
        if (mAdapter == null) {
            mAdapter = new EvaluationAdapter(mActivity, data, true, mEvaluationType);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.updateData(data);
        // data is the whole accumulated list, not the last page. Example: with pageSize 10 and 25
        // items loaded, the size is not below pageSize, so true is passed.
        if (data.size() < pageSize) {
            mRefreshLayout.setNoMoreData(false);
        } else {
            mRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void showError(boolean isRefresh, String msg) {
        // isRefresh decides which spinner to stop. Only the load-more path rolls back the
        // activity's static page counter.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            DeepTryDriveAllEvaluationActivity.mCurrentPageCount--;
            mRefreshLayout.finishLoadMore();
        }

        String tips;
        if (TextUtils.isEmpty(msg)) {
            tips = mActivity.getString(R.string.net_error);
        } else {
            tips = msg;
        }
        new JMessageNotice(mActivity, tips).show();
    }


}
