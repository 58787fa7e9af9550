/*
 * Holds references to the views of a rental-order card so that a fragment can drive them through
 * getters. The constructor keeps the root view, and build() resolves only the RecyclerView from
 * it. Every other view is injected through its setter; in this document
 * FragmentRentalPagerCardImpl.initFinishCallBack does that, taking each view from its own
 * pager-card holder. Until build() and those setters have run, the matching getters return null.
 */
package com.rental.currentorder.view.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.currentorder.R;

public class V4CardViewHolder {

    /**
     * The fields from here to the guide layout are never looked up in the root view. They stay
     * null until a caller passes views in through the setters, so a getter read before that
     * injection yields null.
     */
    private LinearLayout eventPromotionLayout;
    private ConstraintLayout clShowOutlets;
    private ImageView ivShowOutletsImg;
    private TextView statusWarn1;
    private TextView statusWarn2;
    private TextView waitTimeView;
    private ImageView ivCardBack;
    private TextView titleView;
    private ImageView vehicleHelp;
    private ImageView btnLocation;
    private ImageView btnCustomService;
    private ImageView btnToFragrance;
    private FrameLayout waitingTakeVehicleHelpOperationGuideLayout;

    /**
     * Set only by build(), by looking it up in the root view held in the view field.
     */
    private RecyclerView recyclerView;
    private View view;

    /**
     * Only the root view is stored here. build() must be called afterwards, or getRecyclerView()
     * returns null.
     */
    public V4CardViewHolder(View view, Context context) {
        this.view = view;
    }

    /**
     * Returns this, so construction and lookup can be chained in one expression, as in new
     * V4CardViewHolder(v, ctx).build().
     */
    public V4CardViewHolder build() {
        recyclerView = view.findViewById(R.id.recyclerView);
        return this;
    }

    public ImageView getIvShowOutletsImg() {
        return ivShowOutletsImg;
    }

    public ConstraintLayout getClShowOutlets() {
        return clShowOutlets;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getStatusWarn1() {
        return statusWarn1;
    }

    public TextView getStatusWarn2() {
        return statusWarn2;
    }

    public TextView getWaitTimeView() {
        return waitTimeView;
    }

    public LinearLayout getEventPromotionLayout() {
        return eventPromotionLayout;
    }

    /**
     * The setters store the reference they are given. With views from FragmentRentalPagerCardImpl,
     * this holder and that class's holder point at the same view objects, so a change made through
     * either one shows on screen.
     */
    public void setEventPromotionLayout(LinearLayout eventPromotionLayout) {
        this.eventPromotionLayout = eventPromotionLayout;
    }

    public void setClShowOutlets(ConstraintLayout clShowOutlets) {
        this.clShowOutlets = clShowOutlets;
    }

    public void setIvShowOutletsImg(ImageView ivShowOutletsImg) {
        this.ivShowOutletsImg = ivShowOutletsImg;
    }

    public FrameLayout getWaitingTakeVehicleHelpOperationGuideLayout() {
        return waitingTakeVehicleHelpOperationGuideLayout;
    }

    public void setWaitingTakeVehicleHelpOperationGuideLayout(FrameLayout waitingTakeVehicleHelpOperationGuideLayout) {
        this.waitingTakeVehicleHelpOperationGuideLayout = waitingTakeVehicleHelpOperationGuideLayout;
    }

    public void setStatusWarn1(TextView status_warn1) {
        this.statusWarn1 = status_warn1;
    }

    public void setStatusWarn2(TextView status_warn2) {
        this.statusWarn2 = status_warn2;
    }

    public void setWaitTimeView(TextView wait_time_view) {
        this.waitTimeView = wait_time_view;
    }

    public ImageView getIvCardBack() {
        return ivCardBack;
    }

    public void setIvCardBack(ImageView ivCardBack) {
        this.ivCardBack = ivCardBack;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public ImageView getVehicleHelp() {
        return vehicleHelp;
    }

    public void setVehicleHelp(ImageView vehicleHelp) {
        this.vehicleHelp = vehicleHelp;
    }

    public ImageView getBtnLocation() {
        return btnLocation;
    }

    public void setBtnLocation(ImageView btnLocation) {
        this.btnLocation = btnLocation;
    }

    public ImageView getBtnCustomService() {
        return btnCustomService;
    }

    public void setBtnCustomService(ImageView btnCustomService) {
        this.btnCustomService = btnCustomService;
    }

    public ImageView getBtnToFragrance() {
        return btnToFragrance;
    }

    public void setBtnToFragrance(ImageView btnToFragrance) {
        this.btnToFragrance = btnToFragrance;
    }
}
