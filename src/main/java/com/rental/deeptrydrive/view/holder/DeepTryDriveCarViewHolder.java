/*
 * Collects the views of a car list page: a pull-to-refresh wrapper, the car RecyclerView, a banner
 * pager, sort texts, filter containers, an empty-state layout, two entry images, and the
 * AppBarLayout and CoordinatorLayout that frame the page. It holds references only, with getters
 * and setters in field order and no checks. A getter returns null until its setter runs.
 */
package com.rental.deeptrydrive.view.holder;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.deeptrydrive.view.banner.BannerViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @Package: com.rental.deeptrydrive.view.holder
 * @ClassName: DeepTryDriveCarViewHolder
 */
public class DeepTryDriveCarViewHolder {
    /**
     * SmartRefreshLayout is the library's refresh container; refresh and load-more callbacks are
     * configured on that instance, not through this holder.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView deepTryDriveRecyclerView; //车辆列表
    /**
     * BannerViewPager is the project's own pager class in the banner package. It is stored as that
     * type, so its specific methods are reachable without a cast.
     */
    private BannerViewPager deepTryDriveBanner; //轮播图
    private ImageView ivOperationFlow; // 操作流程
    private LinearLayout llAllRecommend; // 全部推荐
    private LinearLayout llRecommend; // 栏目筛选
    private TextView tvSortRule;//排序规则
    private TextView tvSortPrice;//排序价格
    /**
     * Empty-state container with no comment of its own; as a LinearLayout it can group several
     * views, such as an image and a message.
     */
    private LinearLayout llEmptyLayout;
    private ImageView ivEvaluationEnter;// 发表评价入口
    /**
     * In the design library, AppBarLayout scroll and collapse behaviour needs a CoordinatorLayout
     * as its direct parent. Holding both references lets callers reach either one, for example to
     * expand the app bar with setExpanded or to work with the coordinator's behaviours.
     */
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;


    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public RecyclerView getDeepTryDriveRecyclerView() {
        return deepTryDriveRecyclerView;
    }

    public void setDeepTryDriveRecyclerView(RecyclerView deepTryDriveRecyclerView) {
        this.deepTryDriveRecyclerView = deepTryDriveRecyclerView;
    }

    public BannerViewPager getDeepTryDriveBanner() {
        return deepTryDriveBanner;
    }

    public void setDeepTryDriveBanner(BannerViewPager deepTryDriveBanner) {
        this.deepTryDriveBanner = deepTryDriveBanner;
    }

    public ImageView getIvOperationFlow() {
        return ivOperationFlow;
    }

    public void setIvOperationFlow(ImageView ivOperationFlow) {
        this.ivOperationFlow = ivOperationFlow;
    }

    public LinearLayout getLlAllRecommend() {
        return llAllRecommend;
    }

    public void setLlAllRecommend(LinearLayout llAllRecommend) {
        this.llAllRecommend = llAllRecommend;
    }

    public LinearLayout getLlRecommend() {
        return llRecommend;
    }

    public void setLlRecommend(LinearLayout llRecommend) {
        this.llRecommend = llRecommend;
    }

    public TextView getTvSortRule() {
        return tvSortRule;
    }

    public void setTvSortRule(TextView tvSortRule) {
        this.tvSortRule = tvSortRule;
    }

    public TextView getTvSortPrice() {
        return tvSortPrice;
    }

    public void setTvSortPrice(TextView tvSortPrice) {
        this.tvSortPrice = tvSortPrice;
    }

    public LinearLayout getLlEmptyLayout() {
        return llEmptyLayout;
    }

    public void setLlEmptyLayout(LinearLayout llEmptyLayout) {
        this.llEmptyLayout = llEmptyLayout;
    }

    public ImageView getIvEvaluationEnter() {
        return ivEvaluationEnter;
    }

    public void setIvEvaluationEnter(ImageView ivEvaluationEnter) {
        this.ivEvaluationEnter = ivEvaluationEnter;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }
}
