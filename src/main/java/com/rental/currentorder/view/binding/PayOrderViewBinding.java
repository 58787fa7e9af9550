/*
 * Inflates the payment-order layout into the activity's container frame, then looks up its widgets
 * and stores each on a shared view holder. build must run before init, because init finds every
 * view through activity.findViewById, which returns null for any view not yet added. holder must
 * also run before init, or init throws a NullPointerException on the unset holder. init starts the
 * time-cost and mileage-cost sections hidden and sets up the title bar through initTitle.
 */
package com.rental.currentorder.view.binding;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.R;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.view.holder.PayOrderViewHolder;

public class PayOrderViewBinding {
    private PayOrderActivity activity;
    private PayOrderViewHolder viewHolder;

    public PayOrderViewBinding build(PayOrderActivity activity) {
        this.activity = activity;
        // With a non-null root, View.inflate attaches the inflated layout to that frame at once,
        // which is what makes its ids findable from the activity in init.
        View.inflate(activity, R.layout.view_pay_order, (FrameLayout) activity.findViewById(R.id.container));
        return this;
    }

    public PayOrderViewBinding holder(PayOrderViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        return this;
    }

    public void init() {
        // Each cast must match the widget class the layout declares for that id. A mismatch throws
        // ClassCastException here, during setup, rather than later when the holder is used.
        viewHolder.setTimeCostMoney((TextView) activity.findViewById(R.id.timeCostMoney));
        viewHolder.setActualUseTime((TextView) activity.findViewById(R.id.actualUseTime));
        viewHolder.setActualMileage((TextView) activity.findViewById(R.id.actualMileage));
        viewHolder.setMileageCostMoney((TextView) activity.findViewById(R.id.mileageCostMoney));
        viewHolder.setConsumptions((TextView) activity.findViewById(R.id.consumptions));
        viewHolder.setConsumptionsDetail((FrameLayout) activity.findViewById(R.id.consumptions_detail));
        viewHolder.setTimeCostList((ListView) activity.findViewById(R.id.timeCostList));
        viewHolder.setMileageCostList((ListView) activity.findViewById(R.id.mileageCostList));
        viewHolder.setTvMinimumConsumption((TextView) activity.findViewById(R.id.tv_minimum_consumption));
        viewHolder.setMinimumConsumptionLayout((FrameLayout) activity.findViewById(R.id.minimum_consumption_layout));
        viewHolder.setCouponSelect((LinearLayout) activity.findViewById(R.id.couponSelect));
        viewHolder.setCouponMoney((TextView) activity.findViewById(R.id.couponMoney));
        viewHolder.setCouponCount((TextView) activity.findViewById(R.id.couponCount));
        viewHolder.setCoinLayout((LinearLayout) activity.findViewById(R.id.coin_layout));
        viewHolder.setHkrCoinMoney((TextView) activity.findViewById(R.id.coinMoney));
        viewHolder.setHkrCoinCount((TextView) activity.findViewById(R.id.coinCount));


        viewHolder.setDisbursement((TextView) activity.findViewById(R.id.disbursement));
        viewHolder.setCoinSelectButton((CheckBox) activity.findViewById(R.id.coinSelectButton));
        // These part views are stored as plain View, so only their visibility and other base View
        // features are assumed, and their layout class can differ.
        viewHolder.setCouponPart(activity.findViewById(R.id.couponPart));
        viewHolder.setCoinPart(activity.findViewById(R.id.coinPart));
        viewHolder.setCouponPart2(activity.findViewById(R.id.couponPart2));
        viewHolder.setCoinPart2(activity.findViewById(R.id.coinPart2));
        viewHolder.setHidePart(activity.findViewById(R.id.couponSelectPart));
        viewHolder.setBiggestOfferMarker((TextView) activity.findViewById(R.id.biggest_offer_marker));
        viewHolder.setButtonToPay((Button) activity.findViewById(R.id.buttonToPay));
        viewHolder.setTotalFeeTextView((TextView) activity.findViewById(R.id.totalFeeTextView));
        viewHolder.setTimeCostParent((LinearLayout) activity.findViewById(R.id.timeCostParent));
        viewHolder.setMileageCostParent((LinearLayout) activity.findViewById(R.id.mileageCostParent));
        // Both cost sections start hidden. Each GONE change here is followed by a
        // VdsAgent.onSetViewVisibility call with the same view and value.
        viewHolder.getTimeCostParent().setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.getTimeCostParent(), View.GONE);
        viewHolder.getMileageCostParent().setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.getMileageCostParent(), View.GONE);
        viewHolder.setArePart(activity.findViewById(R.id.warryFreeGoPart));
        viewHolder.setAreCost((TextView) activity.findViewById(R.id.warryFreeGoMoney));
        viewHolder.setReturnDispatchCost(activity.findViewById(R.id.dispatchCost));
        viewHolder.setReturnDispatchCostTextView((TextView) activity.findViewById(R.id.dispatchCostMoney));
        viewHolder.setFragranceSetPart(activity.findViewById(R.id.fragranceSetPart));
        viewHolder.setFragranceCost((TextView) activity.findViewById(R.id.fragranceSetMoney));
        viewHolder.setLineLayout(activity.findViewById(R.id.line_layout));
        // initTitle reads the shared activity and viewHolder fields, so it needs build and holder
        // to have run. It touches only title-bar views, so where it sits among the lookups does
        // not affect them.
        initTitle();

        viewHolder.setDeepDriveCard((CardView) activity.findViewById(R.id.deepDriveCard));
        viewHolder.setDeepDriveMoney((TextView) activity.findViewById(R.id.deepDriveMoney));
        viewHolder.setDeepDriveTaxTips((TextView) activity.findViewById(R.id.deepDriveTaxTips));
        viewHolder.setGoToDeepDriveCommon((LinearLayout) activity.findViewById(R.id.goToDeepDriveCommon));
    }

    /**
     * Sets the text and colour of the activity's rightBtnText field and registers that same view
     * through setBtCollectCoupons. It then hides backBtn and shows ivBackArrow. rightBtnText must
     * already be set on the activity, or the first line throws a NullPointerException.
     */
    private void initTitle() {
        activity.rightBtnText.setText("领券");
        activity.rightBtnText.setTextColor(Color.parseColor("#FF635E"));
        viewHolder.setBtCollectCoupons(activity.rightBtnText);
        // If either title-bar id is missing from the activity's layout, the lookup returns null
        // and the following setVisibility call throws.
        View backBtn = activity.findViewById(R.id.backBtn);
        ImageView ivBackArrow = (ImageView) activity.findViewById(R.id.ivBackArrow);
        backBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(backBtn, View.GONE);
        ivBackArrow.setVisibility(View.VISIBLE);
    }
}
