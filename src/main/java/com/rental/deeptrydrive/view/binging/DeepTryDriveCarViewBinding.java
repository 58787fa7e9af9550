/*
 * Gathers the car-list screen's views by id from the given root view into the holder. These
 * include the SmartRefreshLayout, the list RecyclerView, the BannerViewPager, the sort and
 * recommendation controls, the empty-state layout, and the AppBarLayout and CoordinatorLayout.
 * Lookups happen only when binging is called, not in the constructor.
 */
package com.rental.deeptrydrive.view.binging;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.view.banner.BannerViewPager;
import com.rental.deeptrydrive.view.holder.DeepTryDriveCarViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeepTryDriveCarViewBinding {
    private DeepTryDriveCarViewHolder mDeepTryDriveCarViewHolder;
    private View mView;

    public DeepTryDriveCarViewBinding(DeepTryDriveCarViewHolder deepTryDriveCarViewHolder, View view) {
        this.mDeepTryDriveCarViewHolder = deepTryDriveCarViewHolder;
        this.mView = view;
    }

    /**
     * Each cast must match the widget type declared in the layout, or a ClassCastException is
     * thrown. An id absent from the layout stores null.
     */
    public void binging() {
        mDeepTryDriveCarViewHolder.setRefreshLayout((SmartRefreshLayout) mView.findViewById(R.id.refreshLayout));
        mDeepTryDriveCarViewHolder.setDeepTryDriveRecyclerView((RecyclerView) mView.findViewById(R.id.deepTryDriveRecyclerView));
        // deepTryDriveBanner must be this module's BannerViewPager, and it stays empty here until
        // setBannerData is called on it.
        mDeepTryDriveCarViewHolder.setDeepTryDriveBanner((BannerViewPager) mView.findViewById(R.id.deepTryDriveBanner));
        mDeepTryDriveCarViewHolder.setIvOperationFlow((ImageView) mView.findViewById(R.id.ivOperationFlow));
        mDeepTryDriveCarViewHolder.setLlAllRecommend((LinearLayout) mView.findViewById(R.id.llAllRecommend));
        mDeepTryDriveCarViewHolder.setLlRecommend((LinearLayout) mView.findViewById(R.id.llRecommend));
        mDeepTryDriveCarViewHolder.setTvSortRule((TextView) mView.findViewById(R.id.tvSortRule));
        mDeepTryDriveCarViewHolder.setTvSortPrice((TextView) mView.findViewById(R.id.tvSortPrice));
        mDeepTryDriveCarViewHolder.setLlEmptyLayout((LinearLayout) mView.findViewById(R.id.llEmptyLayout));
        mDeepTryDriveCarViewHolder.setIvEvaluationEnter((ImageView) mView.findViewById(R.id.ivEvaluationEnter));
        mDeepTryDriveCarViewHolder.setAppBarLayout((AppBarLayout) mView.findViewById(R.id.appBarLayout));
        mDeepTryDriveCarViewHolder.setCoordinatorLayout((CoordinatorLayout) mView.findViewById(R.id.coordinatorLayout));
    }
}
