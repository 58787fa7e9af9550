/*
 * Holder of the share-car confirm page's eighteen views, each set through its setter when the
 * binding inflates the layout and read back by page code. It holds no logic, and every getter
 * returns null until its setter has run. Getters and setters come in one pair per field, with
 * matching names and view types.
 */
package com.brarolix.hkr.holder;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Views of the share-car confirm page, filled by ShareCarConfirmBinding.init() from the inflated layout.
 */
public class ShareCarConfirmHolder {

    private ImageView ivBgShareCar;
    private TextView tvShareCarMore;
    /**
     * Ride time, people count and amount each have a text view. Time and people also have their
     * FrameLayout containers held as separate fields below.
     */
    private TextView tvRideCarTime;
    private TextView tvRideCarPeople;
    private TextView tvRideCarAmount;
    private FrameLayout flTips;
    private FrameLayout flRideCarTime;
    private FrameLayout flRideCarPeople;
    private LinearLayout llShareAmount;
    /**
     * Only the flipper itself is kept here, not the child views it switches between.
     */
    private ViewFlipper viewFlipper;
    /**
     * Start and end addresses are two separate text views.
     */
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private TextView tvShareCarConfirm;
    /**
     * The check box and the protocol text are separate views, so the checked state is read from
     * the CheckBox itself.
     */
    private CheckBox checkBoxShareCar;
    private TextView tvShareCarProtocol;
    /**
     * The price label and the original amount are separate text views.
     */
    private TextView tvPriceText;
    private TextView tvOriginalAmount;
    private ImageView ivPlanningRules;

    public ImageView getIvBgShareCar() {
        return ivBgShareCar;
    }

    public void setIvBgShareCar(ImageView ivBgShareCar) {
        this.ivBgShareCar = ivBgShareCar;
    }

    public TextView getTvShareCarMore() {
        return tvShareCarMore;
    }

    public void setTvShareCarMore(TextView tvShareCarMore) {
        this.tvShareCarMore = tvShareCarMore;
    }

    public TextView getTvRideCarTime() {
        return tvRideCarTime;
    }

    public void setTvRideCarTime(TextView tvRideCarTime) {
        this.tvRideCarTime = tvRideCarTime;
    }

    public TextView getTvRideCarPeople() {
        return tvRideCarPeople;
    }

    public void setTvRideCarPeople(TextView tvRideCarPeople) {
        this.tvRideCarPeople = tvRideCarPeople;
    }

    public TextView getTvRideCarAmount() {
        return tvRideCarAmount;
    }

    public void setTvRideCarAmount(TextView tvRideCarAmount) {
        this.tvRideCarAmount = tvRideCarAmount;
    }

    public FrameLayout getFlTips() {
        return flTips;
    }

    public void setFlTips(FrameLayout flTips) {
        this.flTips = flTips;
    }

    public FrameLayout getFlRideCarTime() {
        return flRideCarTime;
    }

    public void setFlRideCarTime(FrameLayout flRideCarTime) {
        this.flRideCarTime = flRideCarTime;
    }

    public FrameLayout getFlRideCarPeople() {
        return flRideCarPeople;
    }

    public void setFlRideCarPeople(FrameLayout flRideCarPeople) {
        this.flRideCarPeople = flRideCarPeople;
    }

    public LinearLayout getLlShareAmount() {
        return llShareAmount;
    }

    public void setLlShareAmount(LinearLayout llShareAmount) {
        this.llShareAmount = llShareAmount;
    }

    public ViewFlipper getViewFlipper() {
        return viewFlipper;
    }

    public void setViewFlipper(ViewFlipper viewFlipper) {
        this.viewFlipper = viewFlipper;
    }

    public TextView getTvStartAddress() {
        return tvStartAddress;
    }

    public void setTvStartAddress(TextView tvStartAddress) {
        this.tvStartAddress = tvStartAddress;
    }

    public TextView getTvEndAddress() {
        return tvEndAddress;
    }

    public void setTvEndAddress(TextView tvEndAddress) {
        this.tvEndAddress = tvEndAddress;
    }

    public TextView getTvShareCarConfirm() {
        return tvShareCarConfirm;
    }

    public void setTvShareCarConfirm(TextView tvShareCarConfirm) {
        this.tvShareCarConfirm = tvShareCarConfirm;
    }

    public CheckBox getCheckBoxShareCar() {
        return checkBoxShareCar;
    }

    public void setCheckBoxShareCar(CheckBox checkBoxShareCar) {
        this.checkBoxShareCar = checkBoxShareCar;
    }

    public TextView getTvShareCarProtocol() {
        return tvShareCarProtocol;
    }

    public void setTvShareCarProtocol(TextView tvShareCarProtocol) {
        this.tvShareCarProtocol = tvShareCarProtocol;
    }

    public TextView getTvPriceText() {
        return tvPriceText;
    }

    public void setTvPriceText(TextView tvPriceText) {
        this.tvPriceText = tvPriceText;
    }

    public TextView getTvOriginalAmount() {
        return tvOriginalAmount;
    }

    public void setTvOriginalAmount(TextView tvOriginalAmount) {
        this.tvOriginalAmount = tvOriginalAmount;
    }

    public ImageView getIvPlanningRules() {
        return ivPlanningRules;
    }

    public void setIvPlanningRules(ImageView ivPlanningRules) {
        this.ivPlanningRules = ivPlanningRules;
    }
}
