/*
 * Shows a paged list of evaluations for one vehicle series, filtered by an evaluation type, where
 * both values come from the launching intent. init inflates the layout, sets up the RecyclerView
 * and the pull-to-refresh and load-more handlers, then builds a view implementation and a
 * presenter and asks for page 0 with 15 items. Refresh asks for page 0 again. Load-more first
 * increments a static page counter and then asks for that page. The counter goes back to 0 in
 * onDestroy.
 */
package com.rental.deeptrydrive.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.chenenyu.router.annotation.Route;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.presenter.DeepTryDriveEvaluationPresenter;
import com.rental.deeptrydrive.view.decoration.VerticalItemDecoration;
import com.rental.deeptrydrive.view.impl.DeepTryDriveAllEvaluationImpl;
import com.rental.theme.activity.JStructsBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@Route(value = {"deepTryDriveAllEvaluationActivity"})
public class DeepTryDriveAllEvaluationActivity extends JStructsBase {
    // Page size sent with every request, whether it is the first load, a refresh or a load-more.
    private static final int DEFAULT_SIZE = 15;
    // Index of the first page; pages are counted from zero here.
    private static final int DEFAULT_PAGE = 0;
    private View mView;
    // Static, so one counter is shared by every instance of this activity and lives on between
    // them until onDestroy resets it. Load-more increments it before each request, so the first
    // load-more asks for page 1.
    public static int mCurrentPageCount;
    private DeepTryDriveEvaluationPresenter mPresenter;
    private String mVehicleSeriesId;
    private String mEvaluationType;
    private RecyclerView mRecyclerViewAllEvaluation;
    private SmartRefreshLayout mRefreshLayout;
    private ViewStub mViewStubEvaluation;

    @Override
    protected void init() {
        title.setText("全部点评");
        mView = View.inflate(this, R.layout.activity_all_evaluation, container);
        // initViews must run first because initData passes the RecyclerView, refresh layout and
        // ViewStub to the view implementation; in the other order those fields would still be
        // null.
        initViews();
        initData();
    }

    private void initViews() {
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mViewStubEvaluation = mView.findViewById(R.id.viewStubEvaluation);
        mRecyclerViewAllEvaluation = mView.findViewById(R.id.recyclerViewAllEvaluation);
        mRecyclerViewAllEvaluation.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAllEvaluation.addItemDecoration(new VerticalItemDecoration());
        // The listeners use mPresenter, which is assigned only afterwards in initData.
        initRefresh();
    }

    private void initData() {
        // Either extra is null if the launcher leaves it out; both go to the presenter unchanged.
        mVehicleSeriesId = getIntent().getStringExtra("vehicleSeriesId");
        mEvaluationType = getIntent().getStringExtra("type");
        DeepTryDriveAllEvaluationImpl deepTryDriveEvaluationImpl = new DeepTryDriveAllEvaluationImpl(this
                , mRecyclerViewAllEvaluation, mRefreshLayout, mViewStubEvaluation, mEvaluationType);
        mPresenter = new DeepTryDriveEvaluationPresenter(this, deepTryDriveEvaluationImpl);
        mPresenter.requestData(mVehicleSeriesId, DEFAULT_PAGE, DEFAULT_SIZE, mEvaluationType);
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.requestData(mVehicleSeriesId, DEFAULT_PAGE, DEFAULT_SIZE, mEvaluationType);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after the first load of page 0, the counter goes from 0 to 1 and page 1
                // is requested; the next load-more requests page 2.
                mCurrentPageCount++;
                mPresenter.requestData(mVehicleSeriesId, mCurrentPageCount, DEFAULT_SIZE, mEvaluationType);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared counter so the next opening of this screen starts paging from 0 again.
        mCurrentPageCount = 0;
    }
}
