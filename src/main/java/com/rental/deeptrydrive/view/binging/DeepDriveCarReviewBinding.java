/*
 * Resolves the car-review page's image, texts, custom indicator view and review pager by id under
 * the given root view. Each one is stored in the holder through its setter.
 */
package com.rental.deeptrydrive.view.binging;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.view.CarReviewsIndicatorView;
import com.rental.deeptrydrive.view.holder.DeepDriveCarReviewHolder;

public class DeepDriveCarReviewBinding {
    private View mView;
    private DeepDriveCarReviewHolder mHolder;

    public DeepDriveCarReviewBinding(DeepDriveCarReviewHolder holder, View view) {
        this.mHolder = holder;
        this.mView = view;
    }

    /**
     * Each cast assumes the layout declares that widget type: indicatorView must be a
     * CarReviewsIndicatorView and viewPageReviews a ViewPager.
     */
    public void binding() {
        mHolder.setIvCarImage((ImageView) mView.findViewById(R.id.ivCarImage));
        mHolder.setTvCarName((TextView) mView.findViewById(R.id.tvCarName));
        mHolder.setTvTopTips((TextView) mView.findViewById(R.id.tvTopTips));
        mHolder.setTvBottom((TextView) mView.findViewById(R.id.tvBottom));
        mHolder.setIndicatorView((CarReviewsIndicatorView) mView.findViewById(R.id.indicatorView));
        mHolder.setTvBottomTips((TextView) mView.findViewById(R.id.tvBottomTips));
        mHolder.setViewPageReviews((ViewPager) mView.findViewById(R.id.viewPageReviews));
    }
}
