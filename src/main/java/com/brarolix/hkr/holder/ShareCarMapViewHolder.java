/*
 * Holds references to the trip map's views so other code can reach them through plain getters and
 * setters. Every field starts null and stays null until its setter runs, so a getter called before
 * the views are assigned returns null. The fields form a back button and four groups. Each group
 * is led by a ConstraintLayout (clMatching, clTheWay, clCancel, clFinish) and followed by the
 * text, image and linear-layout views that carry its prefix. No setter checks its argument or
 * touches a view, so a later call simply replaces the stored reference.
 */
package com.brarolix.hkr.holder;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rental.theme.view.ShadowLayout;

/**
 * Views of the share-car trip map: the back button and the four order panels (matching, on the way, cancelled, finished), filled by ShareCarMapViewBinding.init().
 */
public class ShareCarMapViewHolder {

    /**
     * The back button is the only field outside the four container groups.
     */
    private ImageView shareCarMapBack;
    /**
     * The matching group's container; the four fields after it belong to the same group by name.
     */
    private ConstraintLayout clMatching;
    private TextView tvMatchingTime;
    private TextView tvMatchingCancel;
    /**
     * Typed as ShadowLayout from the theme library, not LinearLayout, so its getter and setter use
     * that type too.
     */
    private ShadowLayout llMatchingTopLayout;
    private TextView tvMatchTips;
    /**
     * Container of the on-the-way group, which holds the vehicle texts, a car image, two
     * LinearLayout actions and a cancel text.
     */
    private ConstraintLayout clTheWay;
    private TextView tvTheWayVno;
    private TextView tvTheWayName;
    private ImageView ivTheWayCar;
    private LinearLayout llTheWayCallPolice;
    private LinearLayout llTheWayContactDriver;
    private TextView tvTheWayCancel;
    /**
     * The label and icon pair carry no group prefix, so the code here does not tie them to any one
     * container.
     */
    private TextView tvConnectLabel;
    private ImageView ivConnectIcon;
    /**
     * The cancel group has a label, a time, and start and end Poi texts for the two ends of the
     * trip.
     */
    private ConstraintLayout clCancel;
    private TextView tvCancelLabel;
    private TextView tvCancelTime;
    private TextView tvCancelStartPoi;
    private TextView tvCancelEndPoi;
    /**
     * The finish group repeats the on-the-way vehicle fields and adds a third LinearLayout action
     * plus money, time and two Poi texts.
     */
    private ConstraintLayout clFinish;
    private TextView tvFinishVno;
    private TextView tvFinishName;
    private ImageView ivFinishCar;
    private LinearLayout llFinishCallPolice;
    private LinearLayout llFinishCallDriver;
    private LinearLayout llFinishCallOrder;
    private TextView tvFinishMoney;
    private TextView tvFinishTime;
    private TextView tvFinishStartPoi;
    private TextView tvFinishEndPoi;

    /**
     * Each getter returns exactly the stored reference, or null before its setter has run, so
     * callers that may run before the views are assigned need a null check.
     */
    public ImageView getShareCarMapBack() {
        return shareCarMapBack;
    }

    /**
     * Each setter stores its argument as it is, null included, and does nothing else; no view is
     * looked up or changed here.
     */
    public void setShareCarMapBack(ImageView shareCarMapBack) {
        this.shareCarMapBack = shareCarMapBack;
    }

    public ConstraintLayout getClMatching() {
        return clMatching;
    }

    public void setClMatching(ConstraintLayout clMatching) {
        this.clMatching = clMatching;
    }

    public TextView getTvMatchingTime() {
        return tvMatchingTime;
    }

    public void setTvMatchingTime(TextView tvMatchingTime) {
        this.tvMatchingTime = tvMatchingTime;
    }

    public TextView getTvMatchingCancel() {
        return tvMatchingCancel;
    }

    public void setTvMatchingCancel(TextView tvMatchingCancel) {
        this.tvMatchingCancel = tvMatchingCancel;
    }

    public ShadowLayout getLlMatchingTopLayout() {
        return llMatchingTopLayout;
    }

    public void setLlMatchingTopLayout(ShadowLayout llMatchingTopLayout) {
        this.llMatchingTopLayout = llMatchingTopLayout;
    }

    public TextView getTvMatchTips() {
        return tvMatchTips;
    }

    public void setTvMatchTips(TextView tvMatchTips) {
        this.tvMatchTips = tvMatchTips;
    }

    public ConstraintLayout getClTheWay() {
        return clTheWay;
    }

    public void setClTheWay(ConstraintLayout clTheWay) {
        this.clTheWay = clTheWay;
    }

    public TextView getTvTheWayVno() {
        return tvTheWayVno;
    }

    public void setTvTheWayVno(TextView tvTheWayVno) {
        this.tvTheWayVno = tvTheWayVno;
    }

    public TextView getTvTheWayName() {
        return tvTheWayName;
    }

    public void setTvTheWayName(TextView tvTheWayName) {
        this.tvTheWayName = tvTheWayName;
    }

    public ImageView getIvTheWayCar() {
        return ivTheWayCar;
    }

    public void setIvTheWayCar(ImageView ivTheWayCar) {
        this.ivTheWayCar = ivTheWayCar;
    }

    public LinearLayout getLlTheWayCallPolice() {
        return llTheWayCallPolice;
    }

    public void setLlTheWayCallPolice(LinearLayout llTheWayCallPolice) {
        this.llTheWayCallPolice = llTheWayCallPolice;
    }

    public LinearLayout getLlTheWayContactDriver() {
        return llTheWayContactDriver;
    }

    public void setLlTheWayContactDriver(LinearLayout llTheWayContactDriver) {
        this.llTheWayContactDriver = llTheWayContactDriver;
    }

    public TextView getTvTheWayCancel() {
        return tvTheWayCancel;
    }

    public void setTvTheWayCancel(TextView tvTheWayCancel) {
        this.tvTheWayCancel = tvTheWayCancel;
    }

    public TextView getTvConnectLabel() {
        return tvConnectLabel;
    }

    public void setTvConnectLabel(TextView tvConnectLabel) {
        this.tvConnectLabel = tvConnectLabel;
    }

    public ImageView getIvConnectIcon() {
        return ivConnectIcon;
    }

    public void setIvConnectIcon(ImageView ivConnectIcon) {
        this.ivConnectIcon = ivConnectIcon;
    }

    public ConstraintLayout getClCancel() {
        return clCancel;
    }

    public void setClCancel(ConstraintLayout clCancel) {
        this.clCancel = clCancel;
    }

    public TextView getTvCancelLabel() {
        return tvCancelLabel;
    }

    public void setTvCancelLabel(TextView tvCancelLabel) {
        this.tvCancelLabel = tvCancelLabel;
    }

    public TextView getTvCancelTime() {
        return tvCancelTime;
    }

    public void setTvCancelTime(TextView tvCancelTime) {
        this.tvCancelTime = tvCancelTime;
    }

    public TextView getTvCancelStartPoi() {
        return tvCancelStartPoi;
    }

    public void setTvCancelStartPoi(TextView tvCancelStartPoi) {
        this.tvCancelStartPoi = tvCancelStartPoi;
    }

    public TextView getTvCancelEndPoi() {
        return tvCancelEndPoi;
    }

    public void setTvCancelEndPoi(TextView tvCancelEndPoi) {
        this.tvCancelEndPoi = tvCancelEndPoi;
    }

    public ConstraintLayout getClFinish() {
        return clFinish;
    }

    public void setClFinish(ConstraintLayout clFinish) {
        this.clFinish = clFinish;
    }

    public TextView getTvFinishVno() {
        return tvFinishVno;
    }

    public void setTvFinishVno(TextView tvFinishVno) {
        this.tvFinishVno = tvFinishVno;
    }

    public TextView getTvFinishName() {
        return tvFinishName;
    }

    public void setTvFinishName(TextView tvFinishName) {
        this.tvFinishName = tvFinishName;
    }

    public ImageView getIvFinishCar() {
        return ivFinishCar;
    }

    public void setIvFinishCar(ImageView ivFinishCar) {
        this.ivFinishCar = ivFinishCar;
    }

    public LinearLayout getLlFinishCallPolice() {
        return llFinishCallPolice;
    }

    public void setLlFinishCallPolice(LinearLayout llFinishCallPolice) {
        this.llFinishCallPolice = llFinishCallPolice;
    }

    public LinearLayout getLlFinishCallDriver() {
        return llFinishCallDriver;
    }

    public void setLlFinishCallDriver(LinearLayout llFinishCallDriver) {
        this.llFinishCallDriver = llFinishCallDriver;
    }

    public LinearLayout getLlFinishCallOrder() {
        return llFinishCallOrder;
    }

    public void setLlFinishCallOrder(LinearLayout llFinishCallOrder) {
        this.llFinishCallOrder = llFinishCallOrder;
    }

    public TextView getTvFinishMoney() {
        return tvFinishMoney;
    }

    public void setTvFinishMoney(TextView tvFinishMoney) {
        this.tvFinishMoney = tvFinishMoney;
    }

    public TextView getTvFinishTime() {
        return tvFinishTime;
    }

    public void setTvFinishTime(TextView tvFinishTime) {
        this.tvFinishTime = tvFinishTime;
    }

    public TextView getTvFinishStartPoi() {
        return tvFinishStartPoi;
    }

    public void setTvFinishStartPoi(TextView tvFinishStartPoi) {
        this.tvFinishStartPoi = tvFinishStartPoi;
    }

    public TextView getTvFinishEndPoi() {
        return tvFinishEndPoi;
    }

    public void setTvFinishEndPoi(TextView tvFinishEndPoi) {
        this.tvFinishEndPoi = tvFinishEndPoi;
    }
}
