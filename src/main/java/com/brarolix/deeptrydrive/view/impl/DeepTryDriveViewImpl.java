/*
 * Binds the deep test-drive page's list payload to the views held by the car view holder, and
 * routes taps on those views to other screens. The series list goes into a recycler adapter, while
 * the header carries the sort and price labels, a process image, a row of hot cars, a banner and
 * an evaluation entry icon. A refresh result replaces the list and resets the activity's static
 * page counter, a load-more result appends to it, and an error closes whichever loading state was
 * open. The sort and price codes start at -1 and take the payload defaults once. After that they
 * change only through the two bottom sheet dialogs, and each pick sends both codes to the filter
 * listener.
 */
package com.brarolix.deeptrydrive.view.impl;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;
import com.soltevio.netmodule.bean.deeptrydrive.SeriesListBean;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.utils.ButtonUtils;
import com.prilanex.theme.utils.EmptyUtils;
import com.brarolix.deeptrydrive.R;
import com.brarolix.deeptrydrive.activity.DeepTryDriveActivity;
import com.brarolix.deeptrydrive.adapter.DeepTryDriveAdapter;
import com.brarolix.deeptrydrive.adapter.FilterPriceAdapter;
import com.brarolix.deeptrydrive.adapter.FilterRuleAdapter;
import com.brarolix.deeptrydrive.view.banner.BannerPagerAdapter;
import com.brarolix.deeptrydrive.view.holder.DeepTryDriveCarViewHolder;
import com.brarolix.deeptrydrive.view.iview.IDeepTryDriveView;
import com.brarolix.deeptrydrive.view.iview.IFilterOnClickListener;
import com.brarolix.deeptrydrive.view.iview.ItemOnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeepTryDriveViewImpl implements IDeepTryDriveView {

    /**
     * Holds the refresh layout, the recycler, the header views and the banner that every method
     * here writes to.
     */
    private DeepTryDriveCarViewHolder mDeepTryDriveCarViewHolder;
    private DeepTryDriveActivity mContext;
    /**
     * Created on the first non-empty list in updateAdapter and reused after that.
     */
    private DeepTryDriveAdapter mAdapter;

    /**
     * 底部dialog
     */
    private BottomSheetDialog mBottomRuleDialog, mBottomPriceDialog;

    /**
     * 过滤条件回调
     */
    private IFilterOnClickListener mFilterOnClickListener;

    /**
     * 筛选排序code
     */
    private int mFilterSortCode = -1;

    /**
     * 筛选价位code
     */
    private int mFilterPriceCode = -1;

    /**
     * 是否显示图标
     */
    private boolean isShowEnter = true;

    /**
     * The filter listener may be null; both dialog click handlers check it before calling
     * refreshHttpByFilter.
     */
    public DeepTryDriveViewImpl(DeepTryDriveActivity context, DeepTryDriveCarViewHolder carViewHolder,IFilterOnClickListener filterOnClickListener) {
        this.mContext = context;
        this.mDeepTryDriveCarViewHolder = carViewHolder;
        this.mFilterOnClickListener = filterOnClickListener;
        mSeriesList = new ArrayList<>();
    }

    /**
     * with the progress to show the loading anime
     */
    @Override
    public void showLoading() {
        // Loading is shown with the activity's own cover view, not a separate dialog.
        mContext.addCover();
    }

    /**
     * with the progress to hide the loading anime
     */
    @Override
    public void hideLoading() {
        mContext.removeCover();
    }

    /**
     * After a refresh this field points at the payload's own series list, so a later load-more
     * appends straight into that list.
     */
    private List<SeriesListBean> mSeriesList;

    /**
     * with the model to show the some data about get methods in the view
     * and it is the first page than it will change the view state
     *
     * @param pageSize 每页条数
     * @param payload  model
     */
    @Override
    public void showData(int pageSize, DeepTryDriveListData.PayloadBean payload) {
        // A refresh result resets the page counter shared through the activity's static field to
        // 0, whether or not the list is empty.
        DeepTryDriveActivity.mCurrentPageCount = 0;
        mDeepTryDriveCarViewHolder.getRefreshLayout().finishRefresh();
        //根据列表来判断车系列表是否是空
        if (EmptyUtils.isEmpty(payload.getSeriesList())) {
            mDeepTryDriveCarViewHolder.getLlEmptyLayout().setVisibility(View.VISIBLE);
            mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().setVisibility(View.GONE);
        } else {
            mDeepTryDriveCarViewHolder.getLlEmptyLayout().setVisibility(View.GONE);
            mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().setVisibility(View.VISIBLE);
            // Empties the list held before the refresh, then takes the new payload list in its
            // place.
            mSeriesList.clear();
            mSeriesList = payload.getSeriesList();
            updateAdapter(pageSize, mSeriesList);
        }
        // Runs after both branches, so the banner, filters and entries update even when no series
        // came back.
        showCardData(payload);
    }

    /**
     * 展示卡片数据
     */
    private void showCardData(DeepTryDriveListData.PayloadBean payload) {
        //排序规则数据设置
        if (mFilterSortCode == -1) {
            // The -1 value marks "not chosen yet", so the server default code and label are used
            // only on the first payload. Later refreshes keep the user's pick and its label.
            mFilterSortCode = payload.getCarSortEnumDefaultCode();
            mDeepTryDriveCarViewHolder.getTvSortRule().setText(payload.getTdIndexCarStoreDisplayName());
        }
        // The listener is set again on every payload, but the dialog is built only once, so later
        // payload lists are not shown in it.
        mDeepTryDriveCarViewHolder.getTvSortRule().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示列表
                showRuleBottomDialog(payload.getCarSortEnumVoList());
            }
        });
        //价位数据设置
        if (mFilterPriceCode == -1) {
            // Same first-time rule as the sort code: after a price pick, refreshes no longer
            // overwrite the code or the label.
            mFilterPriceCode = payload.getCarPriceFilterEnumDefaultCode();
            mDeepTryDriveCarViewHolder.getTvSortPrice().setText(payload.getTdIndexCarPriceFilterDisplayName());
        }
        mDeepTryDriveCarViewHolder.getTvSortPrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示列表
                showPriceBottomDialog(payload.getCarPriceFilterEnumVOList());
            }
        });
        //判断流程图是否存在数据
        if (EmptyUtils.isNotEmpty(payload.getProcessInfoVo()) && EmptyUtils.isNotEmpty(payload.getProcessInfoVo().getImgUrl())) {
            mDeepTryDriveCarViewHolder.getIvOperationFlow().setVisibility(View.VISIBLE);
            Glide.with(mContext).load(payload.getProcessInfoVo().getImgUrl()).into(mDeepTryDriveCarViewHolder.getIvOperationFlow());
        } else {
            mDeepTryDriveCarViewHolder.getIvOperationFlow().setVisibility(View.GONE);
        }
        if (EmptyUtils.isEmpty(payload.getIndexHotCarItemVOList())) {
            mDeepTryDriveCarViewHolder.getLlAllRecommend().setVisibility(View.GONE);
        } else {
            mDeepTryDriveCarViewHolder.getLlAllRecommend().setVisibility(View.VISIBLE);
            // Clears rows from an earlier payload so repeated refreshes do not stack duplicate
            // recommendation items.
            mDeepTryDriveCarViewHolder.getLlRecommend().removeAllViews();
            for (int i = 0; i < payload.getIndexHotCarItemVOList().size(); i++) {
                DeepTryDriveListData.PayloadBean.LoopImgListBean loopImgListBean = payload.getIndexHotCarItemVOList().get(i);
                // Inflating with the parent and false gives the item the parent's layout params
                // without attaching it; it is attached by addView at the end of the loop.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_img_recommend,mDeepTryDriveCarViewHolder.getLlRecommend(),false);
                ImageView imageView = view.findViewById(R.id.ivItemRecommend);
                View lineView = view.findViewById(R.id.viewItemRecommendLine);
                // Hides the divider on the last item only. For example, with 3 hot cars the
                // dividers show after items 0 and 1.
                if (i == payload.getIndexHotCarItemVOList().size() - 1) {
                    lineView.setVisibility(View.GONE);
                }else {
                    lineView.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).load(loopImgListBean.getImgUrl()).into(imageView);
                // The series id is kept in the view tag and read back as a String in the click
                // handler, so each row opens its own series detail.
                view.setTag(loopImgListBean.getVehicleSeriesId());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",(String)v.getTag());
                        Router.build("deepTryDriveCarDetailActivity")
                                .with(bundle)
                                .go(mContext);
                    }
                });
                mDeepTryDriveCarViewHolder.getLlRecommend().addView(view);
            }
        }
        //轮播图处理
        if (EmptyUtils.isEmpty(payload.getLoopImgList())) {
            mDeepTryDriveCarViewHolder.getDeepTryDriveBanner().setVisibility(View.GONE);
        } else {
            mDeepTryDriveCarViewHolder.getDeepTryDriveBanner().setVisibility(View.VISIBLE);
            // Each bind passes the payload list and a new click listener to the banner, which
            // replaces what was bound by an earlier payload.
            mDeepTryDriveCarViewHolder.getDeepTryDriveBanner().setBannerData(payload.getLoopImgList(), new BannerPagerAdapter.OnBannerClickListener() {
                @Override
                public void onBannerSelected(int position) {
                    // The position indexes the loop list of the payload captured when the banner
                    // was bound.
                    DeepTryDriveListData.PayloadBean.LoopImgListBean loopImgListBean = payload.getLoopImgList().get(position);
                    // Type 2 opens a web page through a native URI with the jump link appended as
                    // the url parameter. Type 3 opens series detail by id, type 4 opens a Flutter
                    // page, and any other type does nothing.
                    switch (loopImgListBean.getType()) {
                        case 2 :
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("native://brarolix/saleWebviewPage?url=" + loopImgListBean.getJumpLink()));
                            mContext.startActivity(intent);
                            break;
                        case 3 :
                            Bundle bundle = new Bundle();
                            bundle.putString("id",payload.getLoopImgList().get(position).getVehicleSeriesId());
                            Router.build("deepTryDriveCarDetailActivity")
                                    .with(bundle)
                                    .go(mContext);
                            break;
                        case 4 :
                            BoostFlutterActivity.SerializableMap serializableMap = new BoostFlutterActivity.SerializableMap();
                            Map<String, Object> map = new HashMap<>();
                            // The image field is serialized to JSON as the Flutter page body, and
                            // the title goes both into the map and into the bundle.
                            map.put("body", new Gson().toJson(loopImgListBean.getImg()));
                            map.put("title", loopImgListBean.getTitle());
                            serializableMap.setMap(map);
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("map", serializableMap);
                            bundle1.putString("title",serializableMap.getMap().get("title").toString());
                            // The Flutter route is picked by the "url" value in the bundle, here
                            // "carsaleCustom".
                            bundle1.putString("url", "carsaleCustom");
                            Router.build("flutterActivity").with(bundle1).go(mContext);
                            break;
                        default : break;
                    }
                }
            });
        }
        //评估入口的图片处理
        if (EmptyUtils.isEmpty(payload.getHorizontalIconUrl())) {
            //为空则隐藏控件
            mDeepTryDriveCarViewHolder.getIvEvaluationEnter().setVisibility(View.GONE);
        } else {
            //显示控件，并设置图片
            mDeepTryDriveCarViewHolder.getIvEvaluationEnter().setVisibility(View.VISIBLE);
            Glide.with(mContext).load(payload.getHorizontalIconUrl()).into(mDeepTryDriveCarViewHolder.getIvEvaluationEnter());

            mDeepTryDriveCarViewHolder.getIvEvaluationEnter().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated fast taps on the same view id are ignored, so only one login or
                    // compare screen opens.
                    if (ButtonUtils.isFastDoubleClick(v.getId())) {
                        return;
                    }
                    // The login flag is stored as an int, and 0 means not logged in. In that case
                    // the activity's login flow gets the compare route name as the target to open
                    // afterwards.
                    if ((int) SharePreferencesUtil.get(mContext.getApplicationContext(), "islogin", 0) == 0) {
                        mContext.toLogin("chooseToCompareCarActivity");
                    } else {
                        Router.build("chooseToCompareCarActivity").go(mContext);
                    }
                }
            });
        }
    }

    /**
     * with the model to show the some data about get more methods in the view
     *
     * @param pageSize 每页数量
     * @param payload  model
     */
    @Override
    public void showMoreData(int pageSize, DeepTryDriveListData.PayloadBean payload) {
        // Ends the load-more animation before the list changes, so the footer state can then be
        // set by updateAdapter.
        mDeepTryDriveCarViewHolder.getRefreshLayout().finishLoadMore();
        // Appends the new page to the list held since the last refresh, then passes the whole list
        // to the adapter again.
        mSeriesList.addAll(payload.getSeriesList());
        updateAdapter(pageSize, mSeriesList);
    }

    /**
     * 更新adapter
     * @param pageSize
     * @param seriesList
     */
    private void updateAdapter(int pageSize, List<SeriesListBean> seriesList) {
        // The adapter is attached to the recycler only once; later calls just pass the new data.
        if (mAdapter == null) {
            mAdapter = new DeepTryDriveAdapter(mContext);
            mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().setAdapter(mAdapter);
        }
        mAdapter.updateData(seriesList);
        // The size test uses the whole held list, not only the last page. With pageSize 10, the
        // no-more-data footer is set once 10 or more entries are held.
        if (EmptyUtils.isNotEmpty(seriesList) && seriesList.size() >= pageSize) {
            mDeepTryDriveCarViewHolder.getRefreshLayout().finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * when the operation exception with the method to show it
     *
     * @param isRefresh true : refresh failed
     *                  false : load more failed
     * @param errMsg    错误信息
     */
    @Override
    public void showError(boolean isRefresh, String errMsg) {
        if (isRefresh) {
            // A failed refresh closes the header with a failure state and leaves the page counter
            // and list unchanged.
            mDeepTryDriveCarViewHolder.getRefreshLayout().finishRefresh(false);
        } else {
            //如果发生错误则降页
            DeepTryDriveActivity.mCurrentPageCount--;
            mDeepTryDriveCarViewHolder.getRefreshLayout().finishLoadMore(false);
        }
        // A null or empty error message is replaced by the generic network error string.
        JMessageNotice jMessageNotice = new JMessageNotice(mContext, TextUtils.isEmpty(errMsg) ? mContext.getString(R.string.net_error) : errMsg);
        jMessageNotice.show();
    }

    /**
     * 展示车系排序规则
     * @param carSortEnumVoList
     */
    private void showRuleBottomDialog(final List<DeepTryDriveListData.PayloadBean.CarSortEnumVoBean> carSortEnumVoList) {
        // With no sort options, the tap does nothing and no dialog is created.
        if (EmptyUtils.isEmpty(carSortEnumVoList)) {
            return;
        }
        // Content, adapter and dialog are built on the first opening; later openings reuse them,
        // along with the list captured then.
        if (mBottomRuleDialog == null) {
            View contentView = View.inflate(mContext, R.layout.layout_filter_rule, null);
            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerViewRule);
            recyclerView.setAdapter(new FilterRuleAdapter(mContext, carSortEnumVoList, new ItemOnClickListener() {
                @Override
                public void onClick(int position) {
                    // Dismisses first, then stores the picked code and label, and then sends both
                    // current codes. The request therefore combines the new sort with the price
                    // filter already chosen.
                    mBottomRuleDialog.dismiss();
                    mFilterSortCode = carSortEnumVoList.get(position).getSortCode();
                    mDeepTryDriveCarViewHolder.getTvSortRule().setText(carSortEnumVoList.get(position).getSortDisplayName());
                    if (mFilterOnClickListener != null) {
                        mFilterOnClickListener.refreshHttpByFilter(mFilterSortCode,mFilterPriceCode);
                    }
                }
            }));
            mBottomRuleDialog = new BottomSheetDialog(mContext);
            mBottomRuleDialog.setContentView(contentView);
            // design_bottom_sheet is the support design library's container inside
            // BottomSheetDialog. It exists only after setContentView, and clearing its background
            // lets the content layout's own background show.
            View view = mBottomRuleDialog.findViewById(R.id.design_bottom_sheet);
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        mBottomRuleDialog.show();
    }

    /**
     * 展示价位排序规则
     * @param carPriceFilterEnumVOList
     */
    private void showPriceBottomDialog(final List<DeepTryDriveListData.PayloadBean.CarPriceFilterEnumVOBean> carPriceFilterEnumVOList) {
        // Mirrors the sort dialog: an empty price list opens nothing.
        if (EmptyUtils.isEmpty(carPriceFilterEnumVOList)) {
            return;
        }
        if (mBottomPriceDialog == null) {
            View contentView = View.inflate(mContext, R.layout.layout_filter_price, null);
            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerViewPrice);
            recyclerView.setAdapter(new FilterPriceAdapter(mContext, carPriceFilterEnumVOList, new ItemOnClickListener() {
                @Override
                public void onClick(int position) {
                    mBottomPriceDialog.dismiss();
                    // Price picks update only the price code, and the current sort code goes with
                    // it in the refresh call.
                    mFilterPriceCode = carPriceFilterEnumVOList.get(position).getPriceRangeCode();
                    mDeepTryDriveCarViewHolder.getTvSortPrice().setText(carPriceFilterEnumVOList.get(position).getDisplayName());
                    if (mFilterOnClickListener != null) {
                        mFilterOnClickListener.refreshHttpByFilter(mFilterSortCode,mFilterPriceCode);
                    }
                }
            }));
            mBottomPriceDialog = new BottomSheetDialog(mContext);
            mBottomPriceDialog.setContentView(contentView);
            // Same container lookup as the sort dialog, so both sheets look alike.
            View view = mBottomPriceDialog.findViewById(R.id.design_bottom_sheet);
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        mBottomPriceDialog.show();
    }

    /**
     * Slides the evaluation entry out while the list is dragged or flinging, and back in when
     * scrolling stops. The isShowEnter flag makes each change animate only once, not on every
     * state callback.
     */
    private void setEvaluationEnterIcon() {
        mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滑动
                        if (!isShowEnter) {
                            showAnimator();
                        }
                        break;
                    default://拖动或惯性滑动
                        if (isShowEnter) {
                            hideAnimator();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void showAnimator() {
        isShowEnter = true;
        // Moves the entry from 100 px to its laid-out position over 500 ms, and sets the flag
        // first so further idle callbacks skip it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDeepTryDriveCarViewHolder.getIvEvaluationEnter(), "translationX", 100, 0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }


    private void hideAnimator() {
        isShowEnter = false;
        // The reverse of showAnimator: it shifts the entry 100 px to the right over 500 ms and
        // marks it hidden.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDeepTryDriveCarViewHolder.getIvEvaluationEnter(), "translationX", 0, 100);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }
}
