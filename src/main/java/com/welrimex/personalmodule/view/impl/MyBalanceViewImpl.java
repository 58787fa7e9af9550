/*
 * Renders the balance page. The caller passes the first response to showFirstPage, which fills in
 * the total, the three sub-account amounts, the expiry hint and the detail list. Each later page
 * goes to showMoreList, which appends its rows. showNetError and hasNoResult cover failure and
 * emptiness. listData is the one list shared by both paging paths, pull-up loading follows the
 * payload's canLoadMore flag, and showFirstPage also sends the amounts it displayed to a data-grab
 * handler.
 */
package com.welrimex.personalmodule.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.adapter.BalanceDetailAdapter;
import com.welrimex.personalmodule.fragment.MyBalanceFragment;
import com.welrimex.personalmodule.tools.CommonUtils;
import com.welrimex.personalmodule.tools.ToolsUtil;
import com.welrimex.personalmodule.view.IMyBalanceView;
import com.soltevio.netmodule.bean.personal.MyBalanceData;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 余额下钻页View实现
 */
public class MyBalanceViewImpl implements IMyBalanceView {

    private Context mContext;
    private PullToRefreshLayout mRefreshLayout;
    private JRecycleView mRecycleView;
    private MyBalanceFragment fragment;
    /**
     * Rows accumulated across pages; showFirstPage resets it and showMoreList appends to it.
     */
    private List<MyBalanceData.BalanceDetailVOListBean> listData;
    private BalanceDetailAdapter balanceDetailAdapter;

    private TextView tvBalanceAmount, baseAccountAmount, activityAccountAmount, giveAccountAmount;
    private View activeAccountExpiredHintLayout;
    private TextView tvActiveAccountExpiredHint;

    /**
     * Stores the views, creates the empty list and adapter and sets a vertical linear layout; the
     * adapter is attached to the list only in hasNoResult and showFirstPage, not here.
     */
    public MyBalanceViewImpl(Context context, MyBalanceFragment fragment, PullToRefreshLayout refreshLayout, JRecycleView recycleView
            , TextView tvBalanceAmount, View baseAccountView, View activityAccountView, View giveAccountView
            , View activeAccountExpiredView) {
        this.mContext = context;
        this.fragment = fragment;
        this.mRecycleView = recycleView;
        this.mRefreshLayout = refreshLayout;
        this.tvBalanceAmount = tvBalanceAmount;

        listData = new ArrayList<>();
        balanceDetailAdapter = new BalanceDetailAdapter(mContext);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));


        // The three account views share one row layout, so each name and value pair is looked up
        // by the same ids inside its own container.
        TextView tvBaseAccountName = (TextView) baseAccountView.findViewById(R.id.tv_account_name);
        baseAccountAmount = (TextView) baseAccountView.findViewById(R.id.tv_account_value);

        TextView tvActivityAccountName = (TextView) activityAccountView.findViewById(R.id.tv_account_name);
        activityAccountAmount = (TextView) activityAccountView.findViewById(R.id.tv_account_value);

        TextView tvGiveAccountName = (TextView) giveAccountView.findViewById(R.id.tv_account_name);
        giveAccountAmount = (TextView) giveAccountView.findViewById(R.id.tv_account_value);

        activeAccountExpiredHintLayout = activeAccountExpiredView.findViewById(R.id.active_account_expired_hint_layout);
        tvActiveAccountExpiredHint = (TextView) activeAccountExpiredView.findViewById(R.id.tv_active_account_expired_hint);

        tvBaseAccountName.setText("基本账户");
        tvActivityAccountName.setText("活动账户");
        tvGiveAccountName.setText("赠送账户");

    }

    /**
     * 清空列表
     */
    @Override
    public void hasNoResult() {
        // Empties the adapter's rows and reattaches it; listData itself is not touched here.
        if (balanceDetailAdapter != null) {
            balanceDetailAdapter.setDataList(null);
            mRecycleView.setAdapter(balanceDetailAdapter);
        }
    }


    /**
     * 网络出错
     */
    @Override
    public void showNetError() {
        new JMessageNotice(mContext, mContext.getString(R.string.net_error)).show();
        // Ends the refresh indicator so a failed pull-to-refresh does not keep spinning.
        mRefreshLayout.refreshFinish(true);
    }

    /**
     * 展示列表
     *
     * @param myBalanceData
     */
    @Override
    public void showMoreList(MyBalanceData myBalanceData) {
        // Ends the load-more indicator first, whatever the page holds.
        mRefreshLayout.loadMoreFinish(true);

        // 有数据的情况下
        if (!CommonUtils.isEmpty(myBalanceData.getPayload().getData().getBalanceDetailVOList())) {
            // A non-empty page keeps paging only if the payload says more can load.
            mRecycleView.setPullUpEnable(myBalanceData.getPayload().isCanLoadMore());
            listData.addAll(myBalanceData.getPayload().getData().getBalanceDetailVOList());
        } else {
            // An empty page stops paging even when canLoadMore is true.
            mRecycleView.setPullUpEnable(false);
        }
        // The footer follows the pull-up flag: a last page of 5 rows with canLoadMore false
        // disables pull-up, so showNoMore becomes true. The new rows were added to listData, the
        // list showFirstPage last passed to the adapter.
        balanceDetailAdapter.setShowNoMore(!mRecycleView.isPullUpEnable());
        balanceDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 展示第一页数据
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showFirstPage(MyBalanceData myBalanceData) {

        // Ends the refresh indicator before filling in the header.
        mRefreshLayout.refreshFinish(true);

        // The total is shown without a unit while the three sub-accounts get a 元 suffix; the
        // analytics args below read these texts back, suffix included.
        tvBalanceAmount.setText(ToolsUtil.formatePrice(myBalanceData.getPayload().getData().getTotalResult()));// 账户余额
        baseAccountAmount.setText(ToolsUtil.formatePrice(myBalanceData.getPayload().getData().getCommonResult()) + "元");// 基本账户
        activityAccountAmount.setText(ToolsUtil.formatePrice(myBalanceData.getPayload().getData().getBenefitResult()) + "元");// 活动账户
        giveAccountAmount.setText(ToolsUtil.formatePrice(myBalanceData.getPayload().getData().getGiftResult()) + "元");// 赠送账户

        if (!CommonUtils.isEmpty(myBalanceData.getPayload().getData().getBalanceDetailVOList())) {
            if (listData == null) {
                listData = new ArrayList<>();
            }
            // Clears and refills the same list so later pages append to it. An empty first page
            // sets an empty list instead.
            listData.clear();
            listData.addAll(myBalanceData.getPayload().getData().getBalanceDetailVOList());
        } else {
            listData = new ArrayList<>();
        }
        // Pull-up follows canLoadMore here whether or not the first page had rows.
        mRecycleView.setPullUpEnable(myBalanceData.getPayload().isCanLoadMore());
        balanceDetailAdapter.setShowNoMore(!mRecycleView.isPullUpEnable());
        // Hands listData to the adapter and attaches it, so the list gets its adapter even if
        // hasNoResult was never called.
        balanceDetailAdapter.updateListView(listData);
        mRecycleView.setAdapter(balanceDetailAdapter);
        //余额过期提示，若没有过期描述则不展示
        if(TextUtils.isEmpty(myBalanceData.getPayload().getData().getBalanceExpireDesc())){
            activeAccountExpiredHintLayout.setVisibility(View.GONE);
            // Each visibility change is reported to the GrowingIO agent right after it is made.
            VdsAgent.onSetViewVisibility(activeAccountExpiredHintLayout, View.GONE);
        }else{
            activeAccountExpiredHintLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activeAccountExpiredHintLayout, View.VISIBLE);
            tvActiveAccountExpiredHint.setText(myBalanceData.getPayload().getData().getBalanceExpireDesc());
        }
        try {
            // Passes parallel key and value arrays, ordered so each key sits at the same index as
            // its displayed amount.
            String args = fragment.getArg(
                new String[]{
                    "totalBalance", "commonBalance", "activityBalance", "giftBalance"
                },
                new String[]{
                    tvBalanceAmount.getText().toString(),
                    baseAccountAmount.getText().toString(),
                    activityAccountAmount.getText().toString(),
                    giveAccountAmount.getText().toString()
                });
            DataGrabHandler.getInstance().browseMyBalancePageDataGrab(fragment, args);
        } catch (Exception e) {
            // A failure while building or sending the page data is printed and swallowed; the
            // display updates above have already been applied.
            e.printStackTrace();
        }
    }

    @Override
    public void setOnItemClickListener(OnRecycleViewItemClickListener itemClickListener) {
    }
}
