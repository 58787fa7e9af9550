/*
 * Shows a list of vehicle series cards and opens the series detail screen when one is tapped. It
 * starts with an empty list so it can be attached before data arrives. updateData swaps in the
 * caller's list and redraws every row. Each bind fills one card from its bean and loads the image
 * with Glide.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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
import com.soltevio.netmodule.bean.deeptrydrive.SeriesListBean;
import com.rental.deeptrydrive.R;
import com.rental.theme.adapter.BaseViewHolder;
import com.rental.theme.view.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class DeepTryDriveAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<SeriesListBean> mCarData;

    public DeepTryDriveAdapter(Context context) {
        this.mCarData = new ArrayList<>();
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so changes the caller makes to it appear
     * after the next refresh.
     */
    public void updateData(List<SeriesListBean> data) {
        mCarData = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deep_try_drive, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ConstraintLayout deepTryDriveItemLayout = holder.getView(R.id.deepTryDriveItemLayout);
        ImageView ivDeepTryDriveCar = holder.getView(R.id.ivDeepTryDriveCar);
        TextView tvDeepTryDriveCarName = holder.getView(R.id.tvDeepTryDriveCarName);
        RatingBar barDeepTryDriveCar = holder.getView(R.id.barDeepTryDriveCar);
        TextView tvDeepTryDriveCarScore = holder.getView(R.id.tvDeepTryDriveCarScore);
        TextView tvDeepTryDriveCarEvaluation = holder.getView(R.id.tvDeepTryDriveCarEvaluation);
        TextView tvDeepTryDriveCarPrice = holder.getView(R.id.tvDeepTryDriveCarPrice);
        TextView tvDeepTryDriveCarLowestPrice = holder.getView(R.id.tvDeepTryDriveCarLowestPrice);

        // The bean is final so the click listener below can capture it.
        final SeriesListBean bean = mCarData.get(position);

        Glide.with(context).load(bean.getImgUrl()).into(ivDeepTryDriveCar);
        tvDeepTryDriveCarName.setText(bean.getVehicleName());
        barDeepTryDriveCar.setProgressBar(bean.getScore());
        tvDeepTryDriveCarScore.setText(bean.getScore());
        tvDeepTryDriveCarEvaluation.setText(bean.getCommentCount());
        // The sale price text is parsed as HTML, so any markup in it is rendered rather than shown
        // as text.
        tvDeepTryDriveCarPrice.setText(Html.fromHtml(bean.getSalePriceNum()));
        tvDeepTryDriveCarLowestPrice.setText(bean.getLowestTestNum());
        // When the lowest price text is null or empty, its line is hidden and takes no space. The
        // same visibility is reported to the GrowingIO agent so its view tracking matches.
        int lowestPriceVisibility = TextUtils.isEmpty(bean.getLowestTestNum()) ? View.GONE : View.VISIBLE;
        tvDeepTryDriveCarLowestPrice.setVisibility(lowestPriceVisibility);
        VdsAgent.onSetViewVisibility(tvDeepTryDriveCarLowestPrice, lowestPriceVisibility);

        deepTryDriveItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Bundle bundle = new Bundle();
                // The detail screen is reached through the router by its registered name and
                // receives the series id under the key "id".
                bundle.putString("id", bean.getVehicleSeriesId());
                Router.build("deepTryDriveCarDetailActivity")
                        .with(bundle).go(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCarData.size();
    }
}
