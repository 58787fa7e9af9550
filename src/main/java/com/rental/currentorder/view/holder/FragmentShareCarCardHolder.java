/*
 * Groups the widget references for a car-share card into one object that can be passed around in
 * place of many separate views. The class holds no logic: each private field is written only by
 * its setter and read back only by its matching getter, so whatever builds the card must call the
 * setters before any code reads the getters. Every field starts as null and no method checks for
 * null, so a getter called before its setter returns null and the caller must handle that. The
 * holder keeps references, not copies, so anything done through a getter acts on the live view.
 */
package com.rental.currentorder.view.holder;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only the implicit no-argument constructor exists, so a new instance is empty. Setters may be
 * called in any order, and each one replaces whatever reference was stored before.
 */
public class FragmentShareCarCardHolder {

    //顶部标签
    private TextView tvTopLabel;

    //状态文字标签
    private TextView tvStatusLabel;

    //状态icon 头像icon
    private ImageView ivStatusIcon;

    //上面几个子界面的父容器
    private LinearLayout llShareCarSetting;

    //途经个数提示
    private TextView tvWayNum;

    //雷达布局
    private ConstraintLayout clRadarLayout;

    //途径布局
    private ConstraintLayout clWayLayout;

    //匹配人数
    private TextView tvRadarNum;

    //乘客匹配成功,乘客信息布局
    private ConstraintLayout clPassengersInfo;

    //手机号
    private TextView tvPhone;

    //打电话
    private TextView tvCallPhone;

    //导航
    private TextView tvNavigation;

    //已上车布局
    private LinearLayout llMatchSuccessLayout;

    //取消行程
    private TextView tvCancel;

    //已上车
    private TextView tvOnBoard;

    //失联提醒
    private TextView tvReach;

    //上车地址
    private TextView tvStartAddress;

    //中间站地址布局
    private LinearLayout llCenterAddress;

    //下车地址
    private TextView tvEndAddress;

    //途经提示
    private TextView tvAddAddress;

    /**
     * Getters hand back the stored reference directly with no lazy lookup, so the result always
     * reflects the most recent setter call for that field.
     */
    public TextView getTvTopLabel() {
        return tvTopLabel;
    }

    public void setTvTopLabel(TextView tvTopLabel) {
        this.tvTopLabel = tvTopLabel;
    }

    public TextView getTvStatusLabel() {
        return tvStatusLabel;
    }

    public void setTvStatusLabel(TextView tvStatusLabel) {
        this.tvStatusLabel = tvStatusLabel;
    }

    public ImageView getIvStatusIcon() {
        return ivStatusIcon;
    }

    public void setIvStatusIcon(ImageView ivStatusIcon) {
        this.ivStatusIcon = ivStatusIcon;
    }

    public LinearLayout getLlShareCarSetting() {
        return llShareCarSetting;
    }

    public void setLlShareCarSetting(LinearLayout llShareCarSetting) {
        this.llShareCarSetting = llShareCarSetting;
    }

    public TextView getTvWayNum() {
        return tvWayNum;
    }

    public void setTvWayNum(TextView tvWayNum) {
        this.tvWayNum = tvWayNum;
    }

    public ConstraintLayout getClRadarLayout() {
        return clRadarLayout;
    }

    /**
     * clRadarLayout and clWayLayout are both ConstraintLayout, so passing one view to the other's
     * setter compiles without complaint. Only the names keep these two fields apart, so callers
     * must match them with care.
     */
    public void setClRadarLayout(ConstraintLayout clRadarLayout) {
        this.clRadarLayout = clRadarLayout;
    }

    public ConstraintLayout getClWayLayout() {
        return clWayLayout;
    }

    public void setClWayLayout(ConstraintLayout clWayLayout) {
        this.clWayLayout = clWayLayout;
    }

    public TextView getTvRadarNum() {
        return tvRadarNum;
    }

    public void setTvRadarNum(TextView tvRadarNum) {
        this.tvRadarNum = tvRadarNum;
    }

    public ConstraintLayout getClPassengersInfo() {
        return clPassengersInfo;
    }

    public void setClPassengersInfo(ConstraintLayout clPassengersInfo) {
        this.clPassengersInfo = clPassengersInfo;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public void setTvPhone(TextView tvPhone) {
        this.tvPhone = tvPhone;
    }

    public TextView getTvCallPhone() {
        return tvCallPhone;
    }

    public void setTvCallPhone(TextView tvCallPhone) {
        this.tvCallPhone = tvCallPhone;
    }

    public TextView getTvNavigation() {
        return tvNavigation;
    }

    public void setTvNavigation(TextView tvNavigation) {
        this.tvNavigation = tvNavigation;
    }

    public LinearLayout getLlMatchSuccessLayout() {
        return llMatchSuccessLayout;
    }

    public void setLlMatchSuccessLayout(LinearLayout llMatchSuccessLayout) {
        this.llMatchSuccessLayout = llMatchSuccessLayout;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public void setTvCancel(TextView tvCancel) {
        this.tvCancel = tvCancel;
    }

    public TextView getTvOnBoard() {
        return tvOnBoard;
    }

    public void setTvOnBoard(TextView tvOnBoard) {
        this.tvOnBoard = tvOnBoard;
    }

    public TextView getTvReach() {
        return tvReach;
    }

    public void setTvReach(TextView tvReach) {
        this.tvReach = tvReach;
    }

    public TextView getTvStartAddress() {
        return tvStartAddress;
    }

    public void setTvStartAddress(TextView tvStartAddress) {
        this.tvStartAddress = tvStartAddress;
    }

    /**
     * Unlike the start and end addresses, which are single TextViews, the middle-stop address is
     * held as a LinearLayout. The holder keeps only that container and no reference to anything
     * inside it.
     */
    public LinearLayout getLlCenterAddress() {
        return llCenterAddress;
    }

    public void setLlCenterAddress(LinearLayout llCenterAddress) {
        this.llCenterAddress = llCenterAddress;
    }

    public TextView getTvEndAddress() {
        return tvEndAddress;
    }

    public void setTvEndAddress(TextView tvEndAddress) {
        this.tvEndAddress = tvEndAddress;
    }

    public TextView getTvAddAddress() {
        return tvAddAddress;
    }

    /**
     * None of the setters validates its argument, so passing null here simply clears the
     * reference, and later getTvAddAddress calls return null.
     */
    public void setTvAddAddress(TextView tvAddAddress) {
        this.tvAddAddress = tvAddAddress;
    }
}
