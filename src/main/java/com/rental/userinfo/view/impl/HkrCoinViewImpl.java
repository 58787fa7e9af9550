/*
 * Drives the coin screen: a header with the coin balance, a mall button and help and mall link
 * targets, plus a paged list of coin records with pull-to-refresh and pull-up loading. showList
 * replaces the list after a refresh, showMoreList appends a page to listData, and hasNoResult
 * sends an empty answer down one of those two paths. After a successful refresh, listData is the
 * caller's own list object, and later pages are appended to it. The header targets are set only by
 * showCoinInfo.
 */
package com.rental.userinfo.view.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.soltevio.framework.event.RxBus;
import com.soltevio.netmodule.bean.order.CoinInfo;
import com.soltevio.netmodule.bean.route.TargetBean;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.router.HkrTargetRouter;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.userinfo.R;
import com.rental.userinfo.activity.HkrCoinActivity;
import com.rental.userinfo.adapter.HkrCoinListAdapter;
import com.rental.userinfo.enu.RefreshType;
import com.rental.userinfo.event.UpdateCoinEvent;
import com.rental.userinfo.presenter.clickaction.HkrCoinClickAction;
import com.rental.userinfo.util.ListViewImplUtil;
import com.rental.userinfo.view.IHkrCoinView;
import com.rental.userinfo.view.data.HkrCoinViewData;
import com.rental.userinfo.view.holder.HkrCoinViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HkrCoinViewImpl implements IHkrCoinView {
    /**
     * The rows on screen. updateListData replaces it with the refreshed list, and showMoreList
     * grows it.
     */
    private List<HkrCoinViewData> listData = new ArrayList<>();
    private HkrCoinActivity context;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private HkrCoinListAdapter adapter;
    private TextView coinAmount;
    private TextView mallBtn;
    private TargetBean toHelpCenterTarget;
    private TargetBean toMallTarget;
    private HkrCoinClickAction hkrCoinClickAction;


    public HkrCoinViewImpl(HkrCoinActivity activity, HkrCoinViewHolder hkrCoinViewHolder) {
        context = activity;
        refreshLayout = hkrCoinViewHolder.getRefreshLayout();
        recycleView = hkrCoinViewHolder.getRecycleView();
        coinAmount = hkrCoinViewHolder.getHkrCoinAmount();
        mallBtn = hkrCoinViewHolder.getMallBtn();

        // The layout manager is set once here; each refresh only replaces the adapter.
        hkrCoinViewHolder.getRecycleView().setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.setShowRefreshResultEnable(true);


        // The click action is given this view and initialised before any data arrives.
        this.hkrCoinClickAction = new HkrCoinClickAction(this);
        hkrCoinClickAction.initAction();

    }


    @Override
    public void showList(List<HkrCoinViewData> dataList) {

        // Old rows are dropped only when new data has arrived. A null refresh keeps them, so they
        // stay on screen.
        if (JudgeNullUtil.isObjectNotNull(dataList) && JudgeNullUtil.isObjectNotNull(listData)) {
            listData.clear();
        }

        // Pull-up loading: an empty list turns it off, a non-empty list takes the first row's
        // isCanLoadMore, and null leaves it as it was.
        if (isListEmpty(dataList)) {
            recycleView.setPullUpEnable(false);
        } else {
            if (JudgeNullUtil.isObjectNotNull(dataList) && !dataList.isEmpty()) {
                recycleView.setPullUpEnable(dataList.get(0).isCanLoadMore());
            }
        }

        // Null means the refresh failed, so the layouts are reset through
        // ListViewImplUtil.refreshFail instead of refreshFinish(true).
        if (dataList != null) {
            refreshLayout.refreshFinish(true);
        } else {
            ListViewImplUtil.refreshFail(refreshLayout, recycleView);
        }

        // Clearing the adapter makes updateListData build a new one.
        adapter = null;
        updateListData(dataList);
    }

    @Override
    public void showMoreList(List<HkrCoinViewData> dataList) {

        if (dataList != null) {
            // Load-more state is updated before the rows are added, so loadMoreListData reads the
            // new pull-up flag for its no-more footer.
            ListViewImplUtil.setLoadMoreAble(dataList, recycleView);
            listData.addAll(dataList);
            loadMoreListData(listData);
        }
    }

    @Override
    public void hasNoResult(RefreshType refreshType) {
        // A refresh with no result takes the failed-refresh path of showList(null). Otherwise
        // showMoreList(null) does nothing, and load-more is closed as failed.
        if (refreshType == RefreshType.REFRESH) {
            showList(null);
        } else {
            showMoreList(null);
            refreshLayout.loadMoreFinish(false);
        }
    }

    @Override
    public void showNetError(String showTip) {
        context.removeCover();
        // A null or empty tip shows the net_error string instead; the loading cover is removed in
        // both cases.
        if (null != showTip && !TextUtils.isEmpty(showTip)) {
            new JMessageNotice(context, showTip).show();
        } else {
            new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
        }
    }

    @Override
    public HkrCoinClickAction getHkrCoinClickAction() {
        return hkrCoinClickAction;
    }

    @Override
    public void showCoinInfo(CoinInfo.PayloadBean result) {
        context.removeCover();
        // Fills the header and keeps both targets for goToHelpCenter and goToMallCenter. Until
        // this runs, those methods pass null targets to the router.
        coinAmount.setText(result.getHkrCoinInfoData().getHkrCoinAmount());
        mallBtn.setText(result.getMallInfoData().getTitle());
        toMallTarget = result.getMallInfoData().getTarget();
        toHelpCenterTarget = result.getHelpInfoData().getTarget();
    }

    @Override
    public void goToHelpCenter() {
        new HkrTargetRouter().build(context).go(toHelpCenterTarget);
    }

    @Override
    public void goToMallCenter() {
        new HkrTargetRouter().build(context).go(toMallTarget);
    }

    private void updateListData(List<HkrCoinViewData> dataList) {
        if (adapter == null) {
            adapter = new HkrCoinListAdapter(context);
            // Rows kept from an earlier load, which a null refresh does not clear, are attached
            // to the new adapter and this returns early.
            if (listData != null && !listData.isEmpty()){
                adapter.setDataList(listData);
                adapter.setShowNoMore(!recycleView.isPullUpEnable());
                recycleView.setAdapter(adapter);
                return;
            }

            // From here on, listData is the caller's refreshed list itself, so showMoreList
            // appends to that same object.
            listData = dataList;
            // An empty list gives the adapter null. A null list also ends up as null through the
            // else branch, and no event is sent in either case.
            if (isListEmpty(dataList)) {
                adapter.setDataList(null);
            } else {
                adapter.setDataList(listData);
                if (null != dataList) {
                    // When rows are present, the first row's balance is broadcast on RxBus in an
                    // UpdateCoinEvent flagged for update. For example, a refreshed list whose top
                    // row has balance 120 sends 120.
                    UpdateCoinEvent event = new UpdateCoinEvent();
                    event.setNeedUpdata(true);
                    event.setCoinAmount(dataList.get(0).getBalance());
                    RxBus.getInstance().send(event);
                }
            }

            // The no-more footer shows when pull-up is off, which showList set just before this
            // call.
            adapter.setShowNoMore(!recycleView.isPullUpEnable());
            recycleView.setAdapter(adapter);
        }
    }

    private void loadMoreListData(List<HkrCoinViewData> dataList) {
        // Sets the whole accumulated list again, notifies the adapter and closes load-more as
        // successful. It needs an adapter created by an earlier showList.
        adapter.setShowNoMore(!recycleView.isPullUpEnable());
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();
        refreshLayout.loadMoreFinish(true);
    }

    private boolean isListEmpty(List<HkrCoinViewData> listData) {
        // True only for a non-null list with no items. Null counts as not empty, so callers test
        // for null separately.
        return JudgeNullUtil.isObjectNotNull(listData) && listData.isEmpty();
    }

}
