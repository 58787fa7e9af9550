/*
 * Lists test-drive vehicle series as overlapping cards and opens a detail page for the tapped
 * series. Each row shows an image loaded with Glide, the name, a rating, a comment count, an
 * HTML-formatted sale price and an optional lowest test price. The adapter binds and counts the
 * list passed to its constructor, reading it directly on each call.
 */
package com.rental.branch.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.branch.TestDriveVehicleData.TestDriveVehicleListBean;
import com.rental.branch.R;
import com.rental.personal.utils.BtnUtil;
import com.rental.theme.adapter.BaseViewHolder;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.view.RatingBar;

import java.util.List;

public class BranchVehicleTestDriveListBottomAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * Held as given; getItemCount and onBindViewHolder read it directly.
     */
    private List<TestDriveVehicleListBean> mList;

    public BranchVehicleTestDriveListBottomAdapter(Context context, List<TestDriveVehicleListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_test_drive_branch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Rows after the first get a negative top margin of 20dp, so each card overlaps the one
        // above. Both branches assign the margin because a recycled holder keeps whatever margin
        // it had last.
        if (position == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = ScreenUtil.dip2px(mContext, -20);
        }
        final TestDriveVehicleListBean vehicleData = mList.get(position);

        ImageView tryDriveCarImageView = (ImageView) holder.getView(R.id.ivTryDriveCar);
        TextView tryDriveCarNameTextView = (TextView) holder.getView(R.id.tvTryDriveCarName);
        RatingBar tryDriveCarRatingBar = (RatingBar) holder.getView(R.id.barTryDriveCar);
        TextView tryDriveCarScoreTextView = (TextView) holder.getView(R.id.tvDeepTryDriveCarScore);
        TextView tryDriveCarEvaluationTextView = (TextView) holder.getView(R.id.tvTryDriveCarEvaluation);
        TextView tryDriveCarPriceTextView = (TextView) holder.getView(R.id.tvTryDriveCarPrice);
        TextView tryDriveCarLowestPriceTextView = (TextView) holder.getView(R.id.tvTryDriveCarLowestPrice);

        Glide.with(mContext).load(vehicleData.getImgUrl()).into(tryDriveCarImageView);
        tryDriveCarNameTextView.setText(vehicleData.getVehicleName());
        // The same score value drives both the rating bar fill and the score text.
        tryDriveCarRatingBar.setProgressBar(vehicleData.getScore());
        tryDriveCarScoreTextView.setText(vehicleData.getScore());
        tryDriveCarEvaluationTextView.setText(vehicleData.getCommentCount());
        // The sale price string is parsed as HTML, so markup in it is rendered as styling and not
        // shown as text.
        tryDriveCarPriceTextView.setText(Html.fromHtml(vehicleData.getSalePriceNum()));
        tryDriveCarLowestPriceTextView.setText(vehicleData.getLowestTestNum());
	    // A null or empty lowest test price hides its view, and the visibility change is mirrored
	    // to VdsAgent.
	    if (TextUtils.isEmpty(vehicleData.getLowestTestNum())) {
		    tryDriveCarLowestPriceTextView.setVisibility(View.GONE);
		    VdsAgent.onSetViewVisibility(tryDriveCarLowestPriceTextView, View.GONE);
	    } else {
		    tryDriveCarLowestPriceTextView.setVisibility(View.VISIBLE);
		    VdsAgent.onSetViewVisibility(tryDriveCarLowestPriceTextView, View.VISIBLE);
	    }
        holder.getView(R.id.rootTestDriveVehicleItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Navigation happens only when BtnUtil.isFastClick returns false.
                if (!BtnUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    // The series id is sent in the bundle under the key "id" to the
                    // deepTryDriveCarDetailActivity route.
                    bundle.putString("id", vehicleData.getVehicleSeriesId());
                    Router.build("deepTryDriveCarDetailActivity").with(bundle).go(mContext);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
