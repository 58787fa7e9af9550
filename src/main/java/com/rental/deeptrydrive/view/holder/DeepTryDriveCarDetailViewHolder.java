/*
 * Groups the views of a car detail page: image, name, price, two labels, score text and star
 * rating, review text, a progress-bar container, two action texts, and a ViewPager paired with a
 * MagicIndicator. The class only stores and returns these references, with no checks. Any field
 * that has not been set stays null, so a view must be set before it is read.
 */
package com.rental.deeptrydrive.view.holder;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.theme.view.RatingBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @Package: com.rental.deeptrydrive.view.holder
 * @ClassName: DeepTryDriveCarDetailViewHolder
 */
public class DeepTryDriveCarDetailViewHolder {

    private TextView mTvRentBuy;  //租/购
    private TextView mTvBookingDrive;//预约试驾
    /**
     * Container for the indicator rows; the holder keeps only this LinearLayout, so any child
     * progress views are reached through it.
     */
    private LinearLayout mLlDetailProgress;//车辆指标（包含进度条）
    /**
     * Label 2 is declared before label 1, but the two are independent TextViews with their own
     * accessors.
     */
    private TextView mTvDetailCarLabel2; //车型标签2
    private TextView mTvDetailCarLabel; //车型标签1
    private TextView mTvDetailCarPrice;//车型价格
    private TextView mTvDetailCarName;//车型
    private ImageView mIvDetailCar;//车图
    private TextView mTvDetailCarScore;//车评分
    /**
     * This RatingBar is the theme package's own class, not android.widget.RatingBar, so its API is
     * whatever that class defines.
     */
    private RatingBar mBarDetailScore;//星级评分
    private TextView mTvDetailEvaluation;//车评

    /**
     * The ViewPager and MagicIndicator are stored separately, and this class does not bind the
     * indicator to the pager the way the MagicIndicator library does with its ViewPagerHelper.
     */
    private ViewPager viewPager;
    private MagicIndicator indicator;

    /**
     * Most accessor names keep the field's m prefix, as in getmIvDetailCar, unlike the last two
     * pairs, so callers must use these exact names.
     */
    public ImageView getmIvDetailCar() {
        return mIvDetailCar;
    }

    public void setmIvDetailCar(ImageView mIvDetailCar) {
        this.mIvDetailCar = mIvDetailCar;
    }

    public TextView getmTvDetailCarName() {
        return mTvDetailCarName;
    }

    public void setmTvDetailCarName(TextView mTvDetailCarName) {
        this.mTvDetailCarName = mTvDetailCarName;
    }

    public TextView getmTvDetailCarPrice() {
        return mTvDetailCarPrice;
    }

    public void setmTvDetailCarPrice(TextView mTvDetailCarPrice) {
        this.mTvDetailCarPrice = mTvDetailCarPrice;
    }

    public TextView getmTvDetailCarLabel() {
        return mTvDetailCarLabel;
    }

    public void setmTvDetailCarLabel(TextView mTvDetailCarLabel) {
        this.mTvDetailCarLabel = mTvDetailCarLabel;
    }

    public TextView getmTvDetailCarLabel2() {
        return mTvDetailCarLabel2;
    }

    public void setmTvDetailCarLabel2(TextView mTvDetailCarLabel2) {
        this.mTvDetailCarLabel2 = mTvDetailCarLabel2;
    }

    public TextView getmTvDetailCarScore() {
        return mTvDetailCarScore;
    }

    public void setmTvDetailCarScore(TextView mTvDetailCarScore) {
        this.mTvDetailCarScore = mTvDetailCarScore;
    }

    public RatingBar getmBarDetailScore() {
        return mBarDetailScore;
    }

    public void setmBarDetailScore(RatingBar mBarDetailScore) {
        this.mBarDetailScore = mBarDetailScore;
    }

    public TextView getmTvDetailEvaluation() {
        return mTvDetailEvaluation;
    }

    public void setmTvDetailEvaluation(TextView mTvDetailEvaluation) {
        this.mTvDetailEvaluation = mTvDetailEvaluation;
    }

    public LinearLayout getmLlDetailProgress() {
        return mLlDetailProgress;
    }

    public void setmLlDetailProgress(LinearLayout mLlDetailProgress) {
        this.mLlDetailProgress = mLlDetailProgress;
    }

    public TextView getmTvBookingDrive() {
        return mTvBookingDrive;
    }

    public void setmTvBookingDrive(TextView mTvBookingDrive) {
        this.mTvBookingDrive = mTvBookingDrive;
    }

    public TextView getmTvRentBuy() {
        return mTvRentBuy;
    }

    public void setmTvRentBuy(TextView mTvRentBuy) {
        this.mTvRentBuy = mTvRentBuy;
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

}
