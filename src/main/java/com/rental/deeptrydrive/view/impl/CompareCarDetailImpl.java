/*
 * Fills the comparison detail screen: a grid of the compared vehicle series on top and a list of
 * review items below. successData uses the number of series to pick the grid's column count and
 * which of the left, middle and right layouts show. It then attaches fresh adapters to both lists.
 * The hosting activity supplies the loading cover and the context for the adapters and error
 * notices.
 */
package com.rental.deeptrydrive.view.impl;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.activity.CompareCarDetailActivity;
import com.rental.deeptrydrive.adapter.CompareCarReviewsAdapter;
import com.rental.deeptrydrive.adapter.CompareCarSelectedDetailAdapter;
import com.rental.deeptrydrive.view.decoration.VerticalItemDecoration;
import com.rental.deeptrydrive.view.holder.ChooseToCompareCarDetailHolder;
import com.rental.deeptrydrive.view.iview.ICompareCarDetail;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ScreenUtil;

public class CompareCarDetailImpl implements ICompareCarDetail {

    private CompareCarDetailActivity mContext;
    /**
     * Holds the two lists and the left, middle and right layouts switched in successData.
     */
    private ChooseToCompareCarDetailHolder mHolder;

    public CompareCarDetailImpl(CompareCarDetailActivity context, ChooseToCompareCarDetailHolder holder) {
        this.mContext = context;
        this.mHolder = holder;
    }

    /**
     * view显示加载dialog 具体显示内容 在view层设置
     */
    @Override
    public void showLoading() {
        mContext.addCover();
    }

    /**
     * view隐藏加载dialog 具体显示内容 在view层设置
     */
    @Override
    public void hideLoading() {
        mContext.removeCover();
    }

    @Override
    public void successData(CompareCarDetailData.PayloadBean data) {
        GridLayoutManager gridLayoutManager = null;
        // More than two series gives a three-column grid with the left and right layouts shown and
        // the middle one hidden. Two or fewer gives two columns with only the middle one shown;
        // for example, 3 series lay out as 3 columns. INVISIBLE rather than GONE keeps each hidden
        // layout's space.
        if (EmptyUtils.isNotEmpty(data.getVehicleSeries())) {
            if (data.getVehicleSeries().size() > 2) {
                gridLayoutManager = new GridLayoutManager(mContext, 3);
                LinearLayout llLeft = mHolder.getLlLeft();
                llLeft.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) llLeft, View.VISIBLE);
                LinearLayout llRight = mHolder.getLlRight();
                llRight.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) llRight, View.VISIBLE);
                LinearLayout llMiddle = mHolder.getLlMiddle();
                llMiddle.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) llMiddle, View.INVISIBLE);
            } else {
                gridLayoutManager = new GridLayoutManager(mContext, 2);
                LinearLayout llLeft = mHolder.getLlLeft();
                llLeft.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) llLeft, View.INVISIBLE);
                LinearLayout llRight = mHolder.getLlRight();
                llRight.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) llRight, View.INVISIBLE);
                LinearLayout llMiddle = mHolder.getLlMiddle();
                llMiddle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) llMiddle, View.VISIBLE);
            }
        }
        // When the series list is empty neither branch runs, and the layout manager passed here
        // stays null.
        mHolder.getRecyclerViewTop().setLayoutManager(gridLayoutManager);
        mHolder.getRecyclerViewTop().setNestedScrollingEnabled(false);
        mHolder.getRecyclerViewTop().setAdapter(new CompareCarSelectedDetailAdapter(mContext, data.getVehicleSeries()));

        mHolder.getRecyclerViewBottom().setNestedScrollingEnabled(false);
        // The false flag here differs from the reviews screen, which passes true to the same
        // adapter.
        mHolder.getRecyclerViewBottom().setAdapter(new CompareCarReviewsAdapter(mContext, data.getCommentItems(), false));
        // A 10 dp gap, converted to pixels for the device, separates review items.
        mHolder.getRecyclerViewBottom().addItemDecoration(new VerticalItemDecoration(ScreenUtil.dip2px(mContext, 10.0F)));
    }

    @Override
    public void errorToast(String errorMsg) {
        // Falls back to the generic network-error string when errorMsg is null or empty.
        JMessageNotice notice = new JMessageNotice(mContext, TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.net_error) : errorMsg);
        notice.show();
    }

    @Override
    public void showHeadIconDialog() {

    }
}
