/*
 * Lists every review of one vehicle series in a RecyclerView that supports pull-to-refresh and
 * load-more. The series id and review type come from intent extras and are sent with each request.
 * The RecyclerView, refresh layout, ViewStub and type are handed to a view implementation that a
 * presenter drives. Its static page counter is separate from the car list's counter and is also
 * reset only in onDestroy.
 */
package com.brarolix.deeptrydrive.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.deeptrydrive.R;
import com.brarolix.deeptrydrive.presenter.DeepTryDriveEvaluationPresenter;
import com.brarolix.deeptrydrive.view.decoration.VerticalItemDecoration;
import com.brarolix.deeptrydrive.view.impl.DeepTryDriveAllEvaluationImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@Route("deepTryDriveAllEvaluationActivity")
public class DeepTryDriveAllEvaluationActivity extends PrilaNexBase {

    private static final int DEFAULT_PAGE = 0;
    private static final int DEFAULT_SIZE = 15;
    /**
     * Static, so it is shared across instances of this screen. Load-more increments it, and
     * onDestroy puts it back to DEFAULT_PAGE.
     */
    public static int mCurrentPageCount;

    private View mView;
    private DeepTryDriveEvaluationPresenter mPresenter;
    /**
     * The ViewStub is not inflated here. It is passed on to the view implementation together with
     * the review type.
     */
    private ViewStub mViewStubEvaluation;
    private RecyclerView mRecyclerViewAllEvaluation;
    private SmartRefreshLayout mRefreshLayout;
    private String mVehicleSeriesId;
    private String mEvaluationType;

    @Override
    protected void init() {
        title.setText("全部点评");
        mView = View.inflate(this, R.layout.activity_all_evaluation, container);
        initViews();
        initData();
    }

    private void initViews() {
        // Each view is looked up inside the inflated mView rather than the whole window.
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);

        mViewStubEvaluation = mView.findViewById(R.id.viewStubEvaluation);

        mRecyclerViewAllEvaluation = mView.findViewById(R.id.recyclerViewAllEvaluation);
        mRecyclerViewAllEvaluation.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAllEvaluation.addItemDecoration(new VerticalItemDecoration());

        // The listeners use mPresenter and the intent fields, and both are set only afterwards in
        // initData.
        initRefresh();
    }

    private void initData() {
        // Either extra is null when the launching intent lacks it, and that null is passed on to
        // the presenter as is.
        mVehicleSeriesId = getIntent().getStringExtra("vehicleSeriesId");
        mEvaluationType = getIntent().getStringExtra("type");
        DeepTryDriveAllEvaluationImpl deepTryDriveAllEvaluationImpl = new DeepTryDriveAllEvaluationImpl(
                this, mRecyclerViewAllEvaluation,  mRefreshLayout,
                mViewStubEvaluation, mEvaluationType);
        mPresenter = new DeepTryDriveEvaluationPresenter(this, deepTryDriveAllEvaluationImpl);

        // The first load always asks for page 0 with 15 items.
        mPresenter.requestData(mVehicleSeriesId, DEFAULT_PAGE, DEFAULT_SIZE, mEvaluationType);
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh asks for page 0 again with the same series id and type.
                mPresenter.requestData(mVehicleSeriesId, DEFAULT_PAGE, DEFAULT_SIZE, mEvaluationType);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, two load-mores in a row move the counter from 0 to 1 and then to 2,
                // asking for pages 1 and 2.
                mCurrentPageCount += 1;
                mPresenter.requestData(mVehicleSeriesId, mCurrentPageCount, DEFAULT_SIZE, mEvaluationType);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCurrentPageCount = DEFAULT_PAGE;
    }
}
