/*
 * Renders the balance screen. The constructor binds the three account rows and the expiry-hint
 * view, then labels the rows. showFirstPage fills the totals, replaces the detail list, attaches
 * the adapter, toggles the expiry hint and reports a page view. showMoreList appends later pages
 * to the same listData and only notifies the adapter, so showFirstPage has to run first for
 * appended rows to be shown.
 */
package com.rental.personal.view.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.personal.MyBalanceData;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.adapter.BalanceDetailAdapter;
import com.rental.personal.fragment.MyBalanceFragment;
import com.rental.personal.tools.CommonUtils;
import com.rental.personal.tools.ToolsUtil;
import com.rental.personal.view.IMyBalanceView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyBalanceViewImpl implements IMyBalanceView {
    private Context mContext;
    private MyBalanceFragment fragment;
    private PullToRefreshLayout mRefreshLayout;
    private JRecycleView mRecycleView;
    private TextView tvBalanceAmount;
    /**
     * Holds the rows passed to the adapter. It is created here, cleared or replaced by
     * showFirstPage and appended to by showMoreList.
     */
    private List<MyBalanceData.BalanceDetailVOListBean> listData;
    private BalanceDetailAdapter balanceDetailAdapter;
    private TextView baseAccountAmount,activityAccountAmount,giveAccountAmount;
    private View activeAccountExpiredHintLayout;
    private TextView tvActiveAccountExpiredHint;

    /**
     * baseAccount, activityAccount and giveAccount must each contain tv_account_name and
     * tv_account_value. mActiveAccountExpiredHint must contain the hint layout and its text view.
     * Only the value views are kept as fields, because the names are set once below.
     */
    public MyBalanceViewImpl(Context mContext, MyBalanceFragment fragment,PullToRefreshLayout mRefreshLayout, JRecycleView mRecycleView, TextView tvBalanceAmount
        , View baseAccount, View activityAccount, View giveAccount,View mActiveAccountExpiredHint) {
        this.mContext = mContext;
        this.fragment=fragment;
        this.mRecycleView=mRecycleView;
        this.mRefreshLayout=mRefreshLayout;
        this.tvBalanceAmount=tvBalanceAmount;
        listData = new ArrayList<MyBalanceData.BalanceDetailVOListBean>();
        balanceDetailAdapter = new BalanceDetailAdapter(mContext);
        // Only the layout manager is set here. The adapter is attached later by showFirstPage or
        // hasNoResult.
        mRecycleView.setLayoutManager(new LinearLayoutManager(this.mContext));
        TextView baseAccountName;
        TextView activityAccountName;
        TextView giveAccountName;
        baseAccountName=(TextView)baseAccount.findViewById(R.id.tv_account_name);
        baseAccountAmount=(TextView)baseAccount.findViewById(R.id.tv_account_value);

        activityAccountName=(TextView)activityAccount.findViewById(R.id.tv_account_name);
        activityAccountAmount=(TextView)activityAccount.findViewById(R.id.tv_account_value);

        giveAccountName=(TextView)giveAccount.findViewById(R.id.tv_account_name);
        giveAccountAmount=(TextView)giveAccount.findViewById(R.id.tv_account_value);

        activeAccountExpiredHintLayout = mActiveAccountExpiredHint.findViewById(R.id.active_account_expired_hint_layout);
        tvActiveAccountExpiredHint = (TextView) mActiveAccountExpiredHint.findViewById(R.id.tv_active_account_expired_hint);

        baseAccountName.setText("基本账户");
        activityAccountName.setText("活动账户");
        giveAccountName.setText("赠送账户");
    }

    @Override
    public void hasNoResult() {
        // The adapter is created in the constructor, so this branch runs whenever the constructor
        // has completed. Passing null clears the rows before the adapter is attached again.
        if(balanceDetailAdapter!=null){
            balanceDetailAdapter.setDataList(null);
            mRecycleView.setAdapter(balanceDetailAdapter);
        }
    }

    @Override
    public void showNetError() {
        new JMessageNotice(this.mContext, mContext.getString(R.string.net_error)).show();
        // Only the pull-down refresh is finished here; a pending load-more indicator is left
        // unchanged.
        mRefreshLayout.refreshFinish(true);
    }


    @Override
    public void showMoreList(MyBalanceData data) {
        // The load-more indicator is closed before the rows are checked, so it also closes when a
        // page comes back empty.
        mRefreshLayout.loadMoreFinish(true);
        if(!CommonUtils.isEmpty(data.getPayload().getData().getBalanceDetailVOList())){
            // The server's canLoadMore flag is used only when the page has rows. An empty page
            // turns pull-up loading off whatever the flag says.
            mRecycleView.setPullUpEnable(data.getPayload().isCanLoadMore());
            listData.addAll(data.getPayload().getData().getBalanceDetailVOList());
        }else{
            mRecycleView.setPullUpEnable(false);
        }

        // The "no more" footer is shown exactly when pull-up is off. For example, canLoadMore
        // false gives pull-up off, so the footer is shown.
        balanceDetailAdapter.setShowNoMore(!mRecycleView.isPullUpEnable());

        // The adapter keeps its place and is only notified, instead of being set again as in
        // showFirstPage.
        balanceDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFirstPage(MyBalanceData data) {
        mRefreshLayout.refreshFinish(true);
        // The total has no "元" suffix, while the three account amounts below have one.
        tvBalanceAmount.setText(ToolsUtil.formatePrice(data.getPayload().getData().getTotalResult()));
        baseAccountAmount.setText(ToolsUtil.formatePrice(data.getPayload().getData().getCommonResult())+"元");
        activityAccountAmount.setText(ToolsUtil.formatePrice(data.getPayload().getData().getBenefitResult())+"元");
        giveAccountAmount.setText(ToolsUtil.formatePrice(data.getPayload().getData().getGiftResult())+"元");

        if(!CommonUtils.isEmpty(data.getPayload().getData().getBalanceDetailVOList())){
            if(listData==null){
                listData=new ArrayList<MyBalanceData.BalanceDetailVOListBean>();
            }
            listData.clear();
            listData.addAll(data.getPayload().getData().getBalanceDetailVOList());
        }else{
            // An empty first page resets listData to an empty list, so later pages can be appended.
            listData=new ArrayList<MyBalanceData.BalanceDetailVOListBean>();
        }
        // Unlike showMoreList, pull-up follows canLoadMore here even when the first page has no
        // rows.
        mRecycleView.setPullUpEnable(data.getPayload().isCanLoadMore());

        balanceDetailAdapter.setShowNoMore(!mRecycleView.isPullUpEnable());

        balanceDetailAdapter.updateListView(listData);
        mRecycleView.setAdapter(balanceDetailAdapter);
        // The expiry hint is shown only when the description is non-empty. Each visibility change
        // is also passed to VdsAgent from the GrowingIO SDK.
        if (TextUtils.isEmpty(data.getPayload().getData().getBalanceExpireDesc())) {
            activeAccountExpiredHintLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(activeAccountExpiredHintLayout, View.GONE);
        } else {
            activeAccountExpiredHintLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activeAccountExpiredHintLayout, View.VISIBLE);
            tvActiveAccountExpiredHint.setText(data.getPayload().getData().getBalanceExpireDesc());
        }

        try {
//            我的余额页	pv	进入我的余额页	body:{totalBalance:300.00,commonBalance:100.00,activityBalance:100.00,giftBalance:100.00}

            String[] keys = {"totalBalance","commonBalance","activityBalance","giftBalance"};
            // The values are read back from the TextViews. The total is therefore the formatted
            // price, and the other three values include the "元" suffix.
            String[] values = {tvBalanceAmount.getText().toString(),baseAccountAmount.getText().toString(),activityAccountAmount.getText().toString(),giveAccountAmount.getText().toString()};
            String arg = fragment.getArg(keys,values);
            // Any exception from building or sending the analytics event is caught and printed.
            // The screen has already been filled by this point, so such a failure does not affect
            // what is displayed.
            DataGrabHandler.getInstance().browseMyBalancePageDataGrab(fragment,arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is neither stored nor passed to the adapter.
     */
    @Override
    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
    }
}
