/*
 * Shows the details of one evaluation identified by the "orderNo" intent extra. init inflates the
 * layout and binds its views into a view holder. It then sets up the holder's car RecyclerView as
 * a grid with three columns. Finally it passes the holder to a view implementation and a presenter
 * and requests data for that order number.
 */
package com.rental.deeptrydrive.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.presenter.DeepTryDriveEvaluationDetailPresenter;
import com.rental.deeptrydrive.view.binging.DeepTryDriveEvaluationViewBinding;
import com.rental.deeptrydrive.view.holder.DeepTryDriveEvaluationViewHolder;
import com.rental.deeptrydrive.view.impl.DeepTryDriveEvaluationDetailViewImpl;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.view.decoration.GridDividerItemDecoration;

@Route(value = {"deepTryDriveEvaluationDetailActivity"})
public class DeepTryDriveEvaluationDetailActivity extends JStructsBase {
    private View mView;

    // Filled by the binding in initViews and then shared with the view implementation created in
    // initData.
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
        DeepTryDriveEvaluationViewBinding viewBinding = new DeepTryDriveEvaluationViewBinding(mView, mViewHolder);
        viewBinding.binding();

        // Three cells per row; nested scrolling is switched off so the grid does not scroll on its
        // own inside its parent.
        mViewHolder.getRecyclerViewCar().setLayoutManager(new GridLayoutManager(this, 3));
        mViewHolder.getRecyclerViewCar().setNestedScrollingEnabled(false);
        mViewHolder.getRecyclerViewCar().addItemDecoration(new GridDividerItemDecoration(this));
    }

    private void initData() {
        // getExtras() returns null when the intent carries no extras at all, and that would throw
        // here; getString returns null if only the "orderNo" key is missing.
        String orderNo = getIntent().getExtras().getString("orderNo");
        DeepTryDriveEvaluationDetailViewImpl detailViewImpl = new DeepTryDriveEvaluationDetailViewImpl(this, mViewHolder);
        DeepTryDriveEvaluationDetailPresenter presenter = new DeepTryDriveEvaluationDetailPresenter(this, detailViewImpl);
        presenter.requestData(orderNo);
    }

}
