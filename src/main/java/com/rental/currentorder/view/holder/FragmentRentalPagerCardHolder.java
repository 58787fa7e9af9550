/*
 * Holds references to the views of the rental order card page. These include the back image,
 * background, a ViewPager with its MagicIndicator, and branch status and queue views. They also
 * include the help, location, customer service and fragrance buttons, and the text views for the
 * waiting status. The class carries no logic. Each field is stored by its setter and returned
 * unchanged by its getter, and it stays null until its setter runs.
 */
package com.rental.currentorder.view.holder;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentRentalPagerCardHolder {
    private ImageView ivCardBack;
    private View backgroundView;//背景view
    /**
     * indicator and viewPager are separate fields. Nothing here binds the indicator to the pager,
     * so that link has to be made by whoever fills the holder.
     */
    private MagicIndicator indicator;//指示器
    private ViewPager viewPager;
    private LinearLayout llBehavior;
    private LinearLayout eventPromotionLayout; //按钮布局

    /**
     * ivShowOutletsImg and clShowOutlets are independent fields, so the image can be set without
     * touching the layout.
     */
    private ImageView ivShowOutletsImg;//网点状态显示图
    private ConstraintLayout clShowOutlets;//网点状态，排队布局
    private FrameLayout layoutCardHelp;//帮助按钮
    private ImageView btnLocation;//定位
    private ImageView btnCustomService;//客服
    private ImageView btnToFragrance;//直达香氛

    /**
     * statusWarn1, waitTimeView and statusWarn2 are stored apart from llStatusView. Setting the
     * layout's visibility and setting these texts are separate calls.
     */
    private TextView statusWarn1;//待出行状态的title
    private TextView waitTimeView;//剩余时长
    private LinearLayout llStatusView;//待出行提示信息布局
    private TextView statusWarn2 ; //警告2
    private TextView tvTitleView;//租约生效前
    private ImageView ivVehicleHelp;//故障按钮
    private FrameLayout helpGuideLayout;//帮助引导布局
    /**
     * Getters return the reference exactly as set, or null if the matching setter has not run.
     */
    public ImageView getIvCardBack() {
        return ivCardBack;
    }

    public void setIvCardBack(ImageView ivCardBack) {
        this.ivCardBack = ivCardBack;
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public MagicIndicator getIndicator() {
        return indicator;
    }

    public void setIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public LinearLayout getLlBehavior() {
        return llBehavior;
    }

    public void setLlBehavior(LinearLayout llBehavior) {
        this.llBehavior = llBehavior;
    }

    public LinearLayout getEventPromotionLayout() {
        return eventPromotionLayout;
    }

    public void setEventPromotionLayout(LinearLayout eventPromotionLayout) {
        this.eventPromotionLayout = eventPromotionLayout;
    }

    public ImageView getIvShowOutletsImg() {
        return ivShowOutletsImg;
    }

    public void setIvShowOutletsImg(ImageView ivShowOutletsImg) {
        this.ivShowOutletsImg = ivShowOutletsImg;
    }

    public ConstraintLayout getClShowOutlets() {
        return clShowOutlets;
    }

    public void setClShowOutlets(ConstraintLayout clShowOutlets) {
        this.clShowOutlets = clShowOutlets;
    }

    public FrameLayout getLayoutCardHelp() {
        return layoutCardHelp;
    }

    public void setLayoutCardHelp(FrameLayout layoutCardHelp) {
        this.layoutCardHelp = layoutCardHelp;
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

    public TextView getStatusWarn1() {
        return statusWarn1;
    }

    public void setStatusWarn1(TextView statusWarn1) {
        this.statusWarn1 = statusWarn1;
    }

    /**
     * The getter and setter for waitTimeView are split around the llStatusView pair but still read
     * and write the same field.
     */
    public TextView getWaitTimeView() {
        return waitTimeView;
    }

    public LinearLayout getLlStatusView() {
        return llStatusView;
    }

    public void setLlStatusView(LinearLayout llStatusView) {
        this.llStatusView = llStatusView;
    }

    public void setWaitTimeView(TextView waitTimeView) {
        this.waitTimeView = waitTimeView;
    }

    public TextView getStatusWarn2() {
        return statusWarn2;
    }

    public void setStatusWarn2(TextView statusWarn2) {
        this.statusWarn2 = statusWarn2;
    }

    public TextView getTvTitleView() {
        return tvTitleView;
    }

    public void setTvTitleView(TextView tvTitleView) {
        this.tvTitleView = tvTitleView;
    }

    public ImageView getIvVehicleHelp() {
        return ivVehicleHelp;
    }

    public void setIvVehicleHelp(ImageView ivVehicleHelp) {
        this.ivVehicleHelp = ivVehicleHelp;
    }

    public FrameLayout getHelpGuideLayout() {
        return helpGuideLayout;
    }

    /**
     * Last setter; like the others it stores the reference without a check, so passing null clears
     * it.
     */
    public void setHelpGuideLayout(FrameLayout helpGuideLayout) {
        this.helpGuideLayout = helpGuideLayout;
    }
}
