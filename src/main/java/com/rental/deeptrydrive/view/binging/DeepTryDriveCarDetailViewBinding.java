/*
 * Collects the car-detail screen's views by id from the given root view into the holder, including
 * a theme RatingBar, a MagicIndicator and a ViewPager. The constructor only keeps the holder and
 * the view, and the lookups run when binging is called. Most views go through the holder's
 * m-prefixed setters, while the indicator and the pager use plain ones.
 */
package com.rental.deeptrydrive.view.binging;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.view.holder.DeepTryDriveCarDetailViewHolder;
import com.rental.theme.view.RatingBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DeepTryDriveCarDetailViewBinding {
    private DeepTryDriveCarDetailViewHolder mViewHolder;
    private View mView;

    public DeepTryDriveCarDetailViewBinding(DeepTryDriveCarDetailViewHolder holder, View view) {
        this.mViewHolder = holder;
        this.mView = view;
    }

    /**
     * Named binging, not binding, so callers must use this spelling; an id absent from the layout
     * leaves null in the holder.
     */
    public void binging() {
        mViewHolder.setmIvDetailCar((ImageView) mView.findViewById(R.id.ivDetailCar));
        mViewHolder.setmTvDetailCarName((TextView) mView.findViewById(R.id.tvDetailCarName));
        mViewHolder.setmTvDetailCarPrice((TextView) mView.findViewById(R.id.tvDetailCarPrice));
        mViewHolder.setmTvDetailCarLabel((TextView) mView.findViewById(R.id.tvDetailCarLabel));
        mViewHolder.setmTvDetailCarLabel2((TextView) mView.findViewById(R.id.tvDetailCarLabel2));
        mViewHolder.setmTvDetailCarScore((TextView) mView.findViewById(R.id.tvDetailCarScore));
        mViewHolder.setmBarDetailScore((RatingBar) mView.findViewById(R.id.barDetailScore));
        mViewHolder.setmTvDetailEvaluation((TextView) mView.findViewById(R.id.tvDetailEvaluation));
        mViewHolder.setmLlDetailProgress((LinearLayout) mView.findViewById(R.id.llDetailProgress));
        mViewHolder.setmTvBookingDrive((TextView) mView.findViewById(R.id.tvBookingDrive));
        mViewHolder.setmTvRentBuy((TextView) mView.findViewById(R.id.tvRentBuy));
        mViewHolder.setIndicator((MagicIndicator) mView.findViewById(R.id.indicator));
        mViewHolder.setViewPager((ViewPager) mView.findViewById(R.id.viewPager));
    }
}
