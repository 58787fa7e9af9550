/*
 * Drives the deep test-drive car list screen. showData and showMoreData feed car series into a
 * lazily created adapter and end the refresh or load-more state of the holder's refresh layout.
 * showCardData fills the surrounding sections: sort and price labels, process image, recommended
 * cars, banner and evaluation entry. The sort and price codes start at -1, take the server
 * defaults from the first payload, and then change only through two bottom-sheet dialogs. Those
 * dialogs send both codes to IFilterOnClickListener to request a filtered reload. Paging uses the
 * activity's static mCurrentPageCount.
 */
package com.rental.deeptrydrive.view.impl;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;
import com.soltevio.netmodule.bean.deeptrydrive.SeriesListBean;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.activity.DeepTryDriveActivity;
import com.rental.deeptrydrive.adapter.DeepTryDriveAdapter;
import com.rental.deeptrydrive.adapter.FilterPriceAdapter;
import com.rental.deeptrydrive.adapter.FilterRuleAdapter;
import com.rental.deeptrydrive.view.banner.BannerPagerAdapter;
import com.rental.deeptrydrive.view.banner.BannerViewPager;
import com.rental.deeptrydrive.view.holder.DeepTryDriveCarViewHolder;
import com.rental.deeptrydrive.view.iview.IDeepTryDriveView;
import com.rental.deeptrydrive.view.iview.IFilterOnClickListener;
import com.rental.deeptrydrive.view.iview.ItemOnClickListener;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class DeepTryDriveViewImpl implements IDeepTryDriveView {

    //上下文
    private DeepTryDriveActivity mContext;
    private DeepTryDriveCarViewHolder mDeepTryDriveCarViewHolder;
    private IFilterOnClickListener mFilterOnClickListener;
    /**
     * Holds the series currently shown. After a non-empty refresh it is the payload's own list
     * object, which showMoreData then appends to.
     */
    private List<SeriesListBean> mSeriesList;
    /**
     * Created on the first updateAdapter call and reused for every later update.
     */
    private DeepTryDriveAdapter mAdapter;

    //车型排序Bottom弹框
    private BottomSheetDialog mBottomRuleDialog;
    //车型价格筛选Bottom弹框
    private BottomSheetDialog mBottomPriceDialog;
    //排序编号  默认-1
    private int mFilterSortCode = -1;
    //筛选编号  默认-1
    private int mFilterPriceCode = -1;

    //评测入口是否显示  true-显示
    private boolean isShowEnter = true;


    /**
     * The listener may be null; both dialogs check it before calling refreshHttpByFilter.
     */
    public DeepTryDriveViewImpl(DeepTryDriveActivity context, DeepTryDriveCarViewHolder carViewHolder, IFilterOnClickListener listener) {
        mContext = context;
        mDeepTryDriveCarViewHolder = carViewHolder;
        mFilterOnClickListener = listener;
        mSeriesList = new ArrayList<>();
    }

    @Override
    public void showLoading() {
        mContext.addCover();
    }

    @Override
    public void hideLoading() {
        mContext.removeCover();
    }

    @Override
    public void showData(int size, final DeepTryDriveListData.PayloadBean data) {
        //重置分页数字
        DeepTryDriveActivity.mCurrentPageCount = 0;
        // Ends the pull-to-refresh state first, whether or not the payload has any series.
        mDeepTryDriveCarViewHolder.getRefreshLayout().finishRefresh();
        // An empty series list swaps the recycler for the empty-state layout. It still falls
        // through to showCardData, so the header sections are refreshed either way.
        if (EmptyUtils.isEmpty(data.getSeriesList())) {
            LinearLayout linearLayout = mDeepTryDriveCarViewHolder.getLlEmptyLayout();
            linearLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
            RecyclerView deepTryDriveRecyclerView = mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView();
            deepTryDriveRecyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(deepTryDriveRecyclerView, View.GONE);
        } else {
            LinearLayout linearLayout = mDeepTryDriveCarViewHolder.getLlEmptyLayout();
            linearLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(linearLayout, View.GONE);
            RecyclerView deepTryDriveRecyclerView = mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView();
            deepTryDriveRecyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(deepTryDriveRecyclerView, View.VISIBLE);
            // clear empties the previously held list before the field is pointed at the new
            // payload's list.
            mSeriesList.clear();
            mSeriesList = data.getSeriesList();
            updateAdapter(size, mSeriesList);
        }

        showCardData(data);
    }


    //处理整体Card信息
    private void showCardData(final DeepTryDriveListData.PayloadBean data) {

        //排序规则
        if (mFilterSortCode == -1) {
            // -1 means no choice has been made yet. The first payload supplies the default sort
            // code and its label; later payloads keep the user's pick and label.
            mFilterSortCode = data.getCarSortEnumDefaultCode();
            mDeepTryDriveCarViewHolder.getTvSortRule().setText(data.getTdIndexCarStoreDisplayName());
        }
        // The listener is re-attached on every call, so the dialog receives the latest payload's
        // sort options.
        mDeepTryDriveCarViewHolder.getTvSortRule().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showRuleBottomDialog(data.getCarSortEnumVoList());
            }
        });

        //价格过滤
        if (mFilterPriceCode == -1) {
            mFilterPriceCode = data.getCarPriceFilterEnumDefaultCode();
            mDeepTryDriveCarViewHolder.getTvSortPrice().setText(data.getTdIndexCarPriceFilterDisplayName());
        }
        mDeepTryDriveCarViewHolder.getTvSortPrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showPriceBottomDialog(data.getCarPriceFilterEnumVOList());
            }
        });

        //操作流程
        if (EmptyUtils.isNotEmpty(data.getProcessInfoVo()) && EmptyUtils.isNotEmpty(data.getProcessInfoVo().getImgUrl())) {
            // The process image is shown only when the info object and its image URL are both
            // non-empty.
            mDeepTryDriveCarViewHolder.getIvOperationFlow().setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getProcessInfoVo().getImgUrl()).into(mDeepTryDriveCarViewHolder.getIvOperationFlow());
        } else {
            mDeepTryDriveCarViewHolder.getIvOperationFlow().setVisibility(View.GONE);
        }

        if (EmptyUtils.isEmpty(data.getIndexHotCarItemVOList())) {
            LinearLayout linearLayout = mDeepTryDriveCarViewHolder.getLlAllRecommend();
            linearLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(linearLayout, View.GONE);
        } else {
            LinearLayout linearLayout = mDeepTryDriveCarViewHolder.getLlAllRecommend();
            linearLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
            // Cleared before inflating, so repeated showData calls replace the recommended cars
            // rather than adding to them.
            mDeepTryDriveCarViewHolder.getLlRecommend().removeAllViews();
            for (int i = 0; i < data.getIndexHotCarItemVOList().size(); i++) {

                DeepTryDriveListData.PayloadBean.LoopImgListBean loopImgBean = data.getIndexHotCarItemVOList().get(i);
                View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_img_recommend, mDeepTryDriveCarViewHolder.getLlRecommend(), false);
                ImageView ivItemRecommend = (ImageView) viewItem.findViewById(R.id.ivItemRecommend);
                View viewItemRecommendLine = viewItem.findViewById(R.id.viewItemRecommendLine);
                int visibility;
                // The divider is hidden only on the last item; for example, with 3 cars, items 0
                // and 1 show it and item 2 does not.
                if (i == data.getIndexHotCarItemVOList().size() - 1) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }
                viewItemRecommendLine.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(viewItemRecommendLine, visibility);
                Glide.with(mContext).load(loopImgBean.getImgUrl()).into(ivItemRecommend);
                // The series id is stored as the view tag and read back in the click handler,
                // which then needs no captured loop index.
                viewItem.setTag(loopImgBean.getVehicleSeriesId());
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", (String) view.getTag());
                        Router.build("deepTryDriveCarDetailActivity").with(bundle).go(mContext);
                    }
                });
                mDeepTryDriveCarViewHolder.getLlRecommend().addView(viewItem);
            }
        }

        //轮播
        if (EmptyUtils.isEmpty(data.getLoopImgList())) {
            BannerViewPager deepTryDriveBanner = mDeepTryDriveCarViewHolder.getDeepTryDriveBanner();
            deepTryDriveBanner.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(deepTryDriveBanner, View.GONE);
        } else {
            BannerViewPager deepTryDriveBanner = mDeepTryDriveCarViewHolder.getDeepTryDriveBanner();
            deepTryDriveBanner.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(deepTryDriveBanner, View.VISIBLE);
            // A tap on a banner page looks up the bean by position and branches on its type. Type
            // 2 opens a web-page deep link, type 3 opens the series detail, and type 1 or any
            // other type does nothing.
            mDeepTryDriveCarViewHolder.getDeepTryDriveBanner().setBannerData(data.getLoopImgList(), new BannerPagerAdapter.OnBannerClickListener() {
                @Override
                public void onBannerSelected(int position) {

                    DeepTryDriveListData.PayloadBean.LoopImgListBean bean = data.getLoopImgList().get(position);

                    switch (bean.getType()) {
                        case 1:
                            break;
                        case 2:
                            //跳转租车商品页

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("native://brarolix/saleWebviewPage?url=" + Uri.encode(bean.getJumpLink())));
                            // The jump link is URI-encoded, put into the url query parameter of a
                            // native-scheme URI, and launched with ACTION_VIEW.
                            mContext.startActivity(intent);

                            break;
                        case 3:
                            //跳转车系详情界面
                            Bundle bundle = new Bundle();
                            // Uses the same "id" bundle key and route as a recommended-car tap.
                            bundle.putString("id", data.getLoopImgList().get(position).getVehicleSeriesId());
                            Router.build("deepTryDriveCarDetailActivity").with(bundle).go(mContext);
                            break;
                        default:
                            break;
                    }

                }
            });
        }

        //评测入口
        if (EmptyUtils.isEmpty(data.getHorizontalIconUrl())) {
            // With no icon URL the evaluation entry is hidden, and the click listener attached by
            // earlier calls stays on the hidden view.
            mDeepTryDriveCarViewHolder.getIvEvaluationEnter().setVisibility(View.GONE);
        } else {
            mDeepTryDriveCarViewHolder.getIvEvaluationEnter().setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getHorizontalIconUrl()).into(mDeepTryDriveCarViewHolder.getIvEvaluationEnter());

            mDeepTryDriveCarViewHolder.getIvEvaluationEnter().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // isFastDoubleClick drops a second tap on the same view id that comes too soon
                    // after the first.
                    if (ButtonUtils.isFastDoubleClick(view.getId())) {
                        return;
                    }
                    // An "islogin" preference of 0 (also the default when unset) sends the user to
                    // login with the compare-car route as the target; otherwise that route opens
                    // directly.
                    if ((int) SharePreferencesUtil.get(mContext.getApplicationContext(), "islogin", 0) == 0) {
                        mContext.toLogin("chooseToCompareCarActivity");
                    } else {
                        Router.build("chooseToCompareCarActivity").go(mContext);
                    }
                }
            });

        }

    }

    @Override
    public void showMoreData(int size, DeepTryDriveListData.PayloadBean data) {
        mDeepTryDriveCarViewHolder.getRefreshLayout().finishLoadMore();
        // Appends the new page to the held list, then pushes the whole list to the adapter again.
        mSeriesList.addAll(data.getSeriesList());
        updateAdapter(size, mSeriesList);
    }

    /**
     * The parameter shadows the field of the same name, and both callers pass that field.
     */
    private void updateAdapter(int size, List<SeriesListBean> mSeriesList) {

        if (mAdapter == null) {
            mAdapter = new DeepTryDriveAdapter(mContext);
            mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().setAdapter(mAdapter);
        }

        mAdapter.updateData(mSeriesList);

        // Once the held list reaches the size argument, load-more is closed. For example, with
        // size 25, 20 rows keep it open and 30 rows close it.
        if (EmptyUtils.isNotEmpty(mSeriesList) && mSeriesList.size() >= size) {
            mDeepTryDriveCarViewHolder.getRefreshLayout().finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void showError(boolean isRefresh, String msg) {
        // A failed refresh only ends its spinner. A failed load-more also steps the static page
        // counter back by one, while a successful showData resets it to 0.
        if (isRefresh) {
            mDeepTryDriveCarViewHolder.getRefreshLayout().finishRefresh(false);
        } else {
            DeepTryDriveActivity.mCurrentPageCount--;
            mDeepTryDriveCarViewHolder.getRefreshLayout().finishLoadMore(false);
        }
        new JMessageNotice(mContext, TextUtils.isEmpty(msg) ? mContext.getString(R.string.net_error) : msg).show();

    }

    /**
     * 显示排序方式弹框
     */
    private void showRuleBottomDialog(final List<DeepTryDriveListData.PayloadBean.CarSortEnumVoBean> carSortEnumVoList) {

        //为空无需显示
        if (EmptyUtils.isEmpty(carSortEnumVoList)) {
            return;
        }

        //懒加载
        if (mBottomRuleDialog == null) {

            // The dialog is built once. Its adapter keeps the list from this first call, and later
            // calls reuse the same dialog.
            View rootView = View.inflate(mContext, R.layout.layout_filter_rule, null);
            RecyclerView mRecyclerViewRule = (RecyclerView) rootView.findViewById(R.id.recyclerViewRule);

            FilterRuleAdapter ruleAdapter = new FilterRuleAdapter(mContext, carSortEnumVoList, new ItemOnClickListener() {
                @Override
                public void onClick(int position) {

                    // A selection dismisses the sheet and stores the chosen code and label. It
                    // then requests a reload with both codes, so the current price filter is kept.
                    mBottomRuleDialog.dismiss();

                    mFilterSortCode = carSortEnumVoList.get(position).getSortCode();
                    mDeepTryDriveCarViewHolder.getTvSortRule().setText(carSortEnumVoList.get(position).getSortDisplayName());

                    if (mFilterOnClickListener != null) {
                        mFilterOnClickListener.refreshHttpByFilter(mFilterSortCode, mFilterPriceCode);
                    }
                }
            });

            mRecyclerViewRule.setAdapter(ruleAdapter);

            mBottomRuleDialog = new BottomSheetDialog(mContext);
            mBottomRuleDialog.setContentView(rootView);

            //透明背景
            mBottomRuleDialog.findViewById(R.id.design_bottom_sheet).setBackgroundColor(0);

        }
        // Either branch ends here: a newly built or reused dialog is shown, and VdsAgent is
        // notified.
        mBottomRuleDialog.show();
        VdsAgent.showDialog((Dialog) mBottomRuleDialog);

    }


    /**
     * 显示价格筛选弹框
     */
    private void showPriceBottomDialog(final List<DeepTryDriveListData.PayloadBean.CarPriceFilterEnumVOBean> carPriceFilterEnumVOBean) {

        //为空无需显示
        if (EmptyUtils.isEmpty(carPriceFilterEnumVOBean)) {
            return;
        }
        //懒加载
        if (mBottomPriceDialog == null) {

            // The price dialog is also built once, so its adapter keeps the price list from this
            // first call.
            View rootView = View.inflate(mContext, R.layout.layout_filter_price, null);
            RecyclerView mRecyclerViewRule = (RecyclerView) rootView.findViewById(R.id.recyclerViewPrice);

            FilterPriceAdapter ruleAdapter = new FilterPriceAdapter(mContext, carPriceFilterEnumVOBean, new ItemOnClickListener() {
                @Override
                public void onClick(int position) {

                    mBottomPriceDialog.dismiss();

                    // Stores the price code and label. The reload request below reuses the current
                    // sort code, so the sort choice survives a price change.
                    mFilterPriceCode = carPriceFilterEnumVOBean.get(position).getPriceRangeCode();
                    mDeepTryDriveCarViewHolder.getTvSortPrice().setText(carPriceFilterEnumVOBean.get(position).getDisplayName());

                    if (mFilterOnClickListener != null) {
                        mFilterOnClickListener.refreshHttpByFilter(mFilterSortCode, mFilterPriceCode);
                    }
                }
            });

            mRecyclerViewRule.setAdapter(ruleAdapter);

            mBottomPriceDialog = new BottomSheetDialog(mContext);
            mBottomPriceDialog.setContentView(rootView);

            //透明背景
            mBottomPriceDialog.findViewById(R.id.design_bottom_sheet).setBackgroundColor(0);

        }
        mBottomPriceDialog.show();
        VdsAgent.showDialog((Dialog) mBottomPriceDialog);

    }

    /**
     * 增加向上、下滑动
     */
    private void setEvaluationEnterIcon() {

        // Any non-idle scroll state slides the evaluation entry out, and the idle state slides it
        // back. isShowEnter stops either animation from restarting on each repeated state change.
        mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (!isShowEnter) {
                        showAnimator();
                    }

                } else {

                    if (isShowEnter) {
                        hideAnimator();
                    }

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    private void showAnimator() {
        isShowEnter = true;
        // Animates translationX from 100 to 0 over 500 ms, returning the entry to its laid-out
        // position. hideAnimator runs the same animation in reverse.
        ObjectAnimator oa = ObjectAnimator.ofFloat(mDeepTryDriveCarViewHolder.getIvEvaluationEnter(), "translationX", 100, 0);
        oa.setDuration(500);
        oa.start();
    }

    private void hideAnimator() {
        // The flag is set before the animation starts, so a scroll-state change during the 500 ms
        // sees the new state.
        isShowEnter = false;
        ObjectAnimator oa = ObjectAnimator.ofFloat(mDeepTryDriveCarViewHolder.getIvEvaluationEnter(), "translationX", 0, 100);
        oa.setDuration(500);
        oa.start();

    }


}
