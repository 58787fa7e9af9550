/*
 * Keeps the views of a car review screen together: a car image and name, top and bottom texts, a
 * custom indicator view and a ViewPager of reviews. Callers set the views and read them back
 * later. The class does no work of its own and does not connect the indicator to the pager, so any
 * syncing between paging and the indicator happens where these views are used.
 */
package com.rental.deeptrydrive.view.holder;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rental.deeptrydrive.view.CarReviewsIndicatorView;

/**
 * @Package: com.rental.deeptrydrive.view.holder
 * @ClassName: DeepDriveCarReviewHolder
 */
public class DeepDriveCarReviewHolder {

    private ImageView ivCarImage;      //车辆图标
    private TextView tvCarName;        //车辆型号
    private TextView tvTopTips;        //顶部文案
    /**
     * tvBottom and tvBottomTips carry the same description but are two separate fields with
     * separate accessors, so each must be set on its own.
     */
    private TextView tvBottom;          //底部文案提示
    private CarReviewsIndicatorView indicatorView; //指示器
    private TextView tvBottomTips;          //底部文案提示
    private ViewPager viewPageReviews;

    public ImageView getIvCarImage() {
        return ivCarImage;
    }

    public void setIvCarImage(ImageView ivCarImage) {
        this.ivCarImage = ivCarImage;
    }

    public TextView getTvCarName() {
        return tvCarName;
    }

    public void setTvCarName(TextView tvCarName) {
        this.tvCarName = tvCarName;
    }

    public TextView getTvTopTips() {
        return tvTopTips;
    }

    public void setTvTopTips(TextView tvTopTips) {
        this.tvTopTips = tvTopTips;
    }

    public TextView getTvBottom() {
        return tvBottom;
    }

    public void setTvBottom(TextView tvBottom) {
        this.tvBottom = tvBottom;
    }

    public CarReviewsIndicatorView getIndicatorView() {
        return indicatorView;
    }

    public void setIndicatorView(CarReviewsIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    public TextView getTvBottomTips() {
        return tvBottomTips;
    }

    public void setTvBottomTips(TextView tvBottomTips) {
        this.tvBottomTips = tvBottomTips;
    }

    public ViewPager getViewPageReviews() {
        return viewPageReviews;
    }

    public void setViewPageReviews(ViewPager viewPageReviews) {
        this.viewPageReviews = viewPageReviews;
    }
}
