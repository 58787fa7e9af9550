/*
 * Shows the details of one review, looked up by an order number from the launching intent. init
 * inflates the layout, binds its views into a holder and sets up a three-column car grid. It then
 * creates a view implementation and presenter over that holder and asks for the data for the order
 * number. The views must be bound before initData runs, because the view implementation receives
 * the holder.
 */
package com.brarolix.deeptrydrive.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.view.decoration.GridDividerItemDecoration;
import com.brarolix.deeptrydrive.R;
import com.brarolix.deeptrydrive.presenter.DeepTryDriveEvaluationDetailPresenter;
import com.brarolix.deeptrydrive.view.binging.DeepTryDriveEvaluationViewBinding;
import com.brarolix.deeptrydrive.view.holder.DeepTryDriveEvaluationViewHolder;
import com.brarolix.deeptrydrive.view.impl.DeepTryDriveEvaluationDetailViewImpl;

@Route("deepTryDriveEvaluationDetailActivity")
public class DeepTryDriveEvaluationDetailActivity extends PrilaNexBase {

    private View mView;
    DeepTryDriveEvaluationViewHolder mViewHolder;

    @Override
    protected void init() {
        title.setText("点评详情");
        mView = View.inflate(this, R.layout.activity_evaluation_detail, container);
        initViews();
        initData();
    }

    private void initViews() {
        mViewHolder = new DeepTryDriveEvaluationViewHolder();
        // The argument order here is (view, holder), the reverse of the other bindings, and the
        // method is named binding rather than binging.
        new DeepTryDriveEvaluationViewBinding(mView, mViewHolder).binding();

        // The grid has 3 columns, so for example seven items fill two full rows and one item on a
        // third row.
        mViewHolder.getRecyclerViewCar().setLayoutManager(new GridLayoutManager(this, 3));
        // Nested scrolling is turned off for the grid.
        mViewHolder.getRecyclerViewCar().setNestedScrollingEnabled(false);
        mViewHolder.getRecyclerViewCar().addItemDecoration(new GridDividerItemDecoration(this));
    }

    private void initData() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras. A
        // missing "orderNo" key yields null.
        String orderNo = getIntent().getExtras().getString("orderNo");
        DeepTryDriveEvaluationDetailViewImpl impl = new DeepTryDriveEvaluationDetailViewImpl(this, mViewHolder);
        DeepTryDriveEvaluationDetailPresenter mPresenter = new DeepTryDriveEvaluationDetailPresenter(this, impl);
        mPresenter.requestData(orderNo);
    }
}
