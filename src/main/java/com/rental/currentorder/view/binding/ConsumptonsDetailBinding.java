/*
 * Builds the consumption detail page inside an activity in three chained steps: build inflates the
 * layout into the activity's container, holder supplies the view holder, and init fills that
 * holder with the inflated views and adjusts the title bar. init relies on both earlier steps:
 * without build the ids are not in the activity's tree, and without holder there is nowhere to
 * store them.
 */
package com.rental.currentorder.view.binding;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.R;
import com.rental.currentorder.activity.ConsumptionsDetailActivity;
import com.rental.currentorder.view.holder.ConsumptionsViewHolder;

public class ConsumptonsDetailBinding {
    private ConsumptionsViewHolder viewHolder;
    private ConsumptionsDetailActivity activity;

    public ConsumptonsDetailBinding build(ConsumptionsDetailActivity activity) {
        this.activity = activity;
        // Passing the container as root attaches the inflated layout to it, which is why init can
        // later find its views through the activity.
        View.inflate(this.activity, R.layout.view_consume_detail_for_detail_activity, (FrameLayout) this.activity.findViewById(R.id.container));
        return this;
    }

    public ConsumptonsDetailBinding holder(ConsumptionsViewHolder holder) {
        this.viewHolder = holder;
        return this;
    }

    public void init() {
        // findViewById returns null for an id not in the tree, and each cast must match the
        // layout's element type or it throws ClassCastException.
        viewHolder.setTimeCostMoney((TextView) activity.findViewById(R.id.timeCostMoney));
        viewHolder.setActualMileage((TextView) activity.findViewById(R.id.actualMileage));
        viewHolder.setMileageCostMoney((TextView) activity.findViewById(R.id.mileageCostMoney));
        viewHolder.setConsumptions((TextView) activity.findViewById(R.id.consumptions));
        viewHolder.setConsumptionsDetail((FrameLayout) activity.findViewById(R.id.consumptions_detail));
        viewHolder.setTimeCostList((ListView) activity.findViewById(R.id.timeCostList));
        viewHolder.setMileageCostList((ListView) activity.findViewById(R.id.mileageCostList));
        viewHolder.setTimeCostParent((LinearLayout) activity.findViewById(R.id.timeCostParent));
        viewHolder.setMileageCostParent((LinearLayout) activity.findViewById(R.id.mileageCostParent));
        viewHolder.setTvMinimumConsumption((TextView) activity.findViewById(R.id.tv_minimum_consumption));
        viewHolder.setMinimumConsumptionLayout((FrameLayout) activity.findViewById(R.id.minimum_consumption_layout));
        viewHolder.setShareCarInfoLayout((LinearLayout) activity.findViewById(R.id.shareCarInfoLayout));
        viewHolder.setTvShareCarMoney((TextView) activity.findViewById(R.id.tvShareCarMoney));
        viewHolder.setShareCarList((ListView) activity.findViewById(R.id.shareCarList));
        viewHolder.setCardPayService((CardView) activity.findViewById(R.id.cardPayService));
        viewHolder.setLlPayServiceInfo((LinearLayout) activity.findViewById(R.id.llPayServiceInfo));
        viewHolder.setTvActualPayment((TextView) activity.findViewById(R.id.tvActualPayment));
        initTitle();
    }

    private void initTitle() {
        // The back button is hidden and the ivBackArrow image, held as pageName, is shown in its
        // place.
        View back = activity.findViewById(R.id.backBtn);
        ImageView pageName = (ImageView) activity.findViewById(R.id.ivBackArrow);
        back.setVisibility(View.GONE);
        // Reports the visibility change to the GrowingIO VdsAgent right after it is made.
        VdsAgent.onSetViewVisibility(back, View.GONE);
        pageName.setVisibility(View.VISIBLE);
    }

}
