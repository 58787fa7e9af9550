/*
 * Shows the detail of a car comparison. The layout is inflated into the base container and bound
 * into a holder, and the presenter then requests the detail for the `id` intent extra, showing it
 * through the view implementation.
 */
package com.rental.deeptrydrive.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.presenter.CompareCarDetailPresenter;
import com.rental.deeptrydrive.view.binging.ChooseToCompareCarDetailBinding;
import com.rental.deeptrydrive.view.holder.ChooseToCompareCarDetailHolder;
import com.rental.deeptrydrive.view.impl.CompareCarDetailImpl;
import com.rental.theme.activity.JStructsBase;

@Route("compareCarDetailActivity")
public class CompareCarDetailActivity extends JStructsBase {
    @Override
    protected void init() {
        initViews();
    }

    private void initViews() {
        title.setText("车辆对比详情");
        View view = View.inflate(this, R.layout.activity_compare_car_detail, container);
        ChooseToCompareCarDetailHolder holder = new ChooseToCompareCarDetailHolder();
        new ChooseToCompareCarDetailBinding(view, holder).binding();
        initData(holder);
    }

    private void initData(ChooseToCompareCarDetailHolder holder) {
        // The id comes straight from the launching intent; `getStringExtra` yields null when the
        // extra is absent, and that null is passed on unchanged to the request.
        String id = getIntent().getStringExtra("id");
        CompareCarDetailImpl compareCarDetail = new CompareCarDetailImpl(this, holder);
        CompareCarDetailPresenter presenter = new CompareCarDetailPresenter(this, compareCarDetail);
        presenter.requestCompareCarDetail(id);
    }
}
