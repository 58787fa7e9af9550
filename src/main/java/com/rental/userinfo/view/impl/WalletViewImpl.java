/*
 * Fills the wallet screen's balance, coin, deposit and coupon text views and drives its loading
 * cover, requests and navigation through the activity passed in. Data arrives in a chain:
 * updateBalanceAndHkrCoin asks the activity for the deposit when a user id is present, and
 * updateDeposit in turn calls requestCouponAccount on the activity. The last deposit amount and
 * status are cached in fields so toReturnDeposit can hand them to the deposit screen. getValue
 * reads back whatever text the views currently show.
 */
package com.rental.userinfo.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.userinfo.R;
import com.rental.pay.activity.UserDepositActivity;
import com.rental.pay.view.data.UserDepositViewData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.FormatUtil;
import com.rental.userinfo.activity.MyWalletActivity;
import com.rental.userinfo.adapter.PreviewCouponListAdapter;
import com.rental.userinfo.util.CommonUtils;
import com.rental.userinfo.view.IWalletView;
import com.rental.userinfo.view.data.CouponCountViewData;
import com.rental.userinfo.view.data.UserViewData;
import com.rental.userinfo.view.holder.MyWalletViewHolder;

public class WalletViewImpl implements IWalletView{

    private MyWalletActivity myWalletActivity;
    private MyWalletViewHolder myWalletViewHolder;

    private PreviewCouponListAdapter previewCouponListAdapter;

    /**
     * Last deposit string received, "0.00" when the data had none; it stays null until
     * updateDeposit runs, and toReturnDeposit covers that case.
     */
    private String deposiValue;
    /**
     * Deposit status code from the view data; 8 is substituted when data is missing and when the
     * value is still 0.
     */
    private int refundStatus;

    public WalletViewImpl(MyWalletActivity myWalletActivity, MyWalletViewHolder myWalletViewHolder, Context context){
        this.myWalletActivity = myWalletActivity;
        this.myWalletViewHolder = myWalletViewHolder;
        // The field is always null inside the constructor, so each instance builds exactly one
        // adapter.
        if (previewCouponListAdapter == null){
            previewCouponListAdapter = new PreviewCouponListAdapter(context);
        }
        // Layout manager and adapter are attached once here, so updateCouponCount only has to push
        // new data.
        this.myWalletViewHolder.getCouponPreviewList().setLayoutManager(new LinearLayoutManager(context));
        this.myWalletViewHolder.getCouponPreviewList().setAdapter(previewCouponListAdapter);
    }

    @Override
    public void showLoading() {
        myWalletActivity.addCover();
    }

    @Override
    public void hideLoading() {
        myWalletActivity.removeCover();
    }

    @Override
    public void updateDeposit(UserDepositViewData userDepositViewData) {
        // The coupon request is made before the null check, so it runs even when no deposit data
        // came back.
        myWalletActivity.requestCouponAccount();
        // Null data or a null deposit falls back to ￥0.00 and status 8, the same defaults
        // toReturnDeposit applies.
        if (userDepositViewData == null || userDepositViewData.getDeposit() == null){
            deposiValue = "0.00";
            refundStatus = 8;
            myWalletViewHolder.getDepositValue().setText("￥0.00");
        }else {
            deposiValue = userDepositViewData.getDeposit();
            refundStatus = userDepositViewData.getDepositStatus();
            myWalletViewHolder.getDepositValue().setText("￥"+ FormatUtil.formate(deposiValue,"0.00"));
        }
    }

    @Override
    public void showNetError() {
        JMessageNotice jMessageNotice = new JMessageNotice(myWalletActivity,myWalletActivity.getResources().getString(R.string.net_error));
        jMessageNotice.show();
    }

    @Override
    public void toReturnDeposit() {
        // User id comes from shared preferences, with an empty string when none is stored.
        String user_id = (String) SharePreferencesUtil.get(myWalletActivity, "user_id","");
        if (deposiValue == null){
            deposiValue = "0.00";
        }
        // A status of 0, including the int default before updateDeposit has run, is sent as 8.
        if (refundStatus == 0){
            refundStatus = 8;
        }

        Bundle bundle = new Bundle();
        bundle.putString("user_Id", user_id);
        bundle.putString("deposit_value", deposiValue);
        bundle.putInt("deposit_status", refundStatus);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(myWalletActivity, UserDepositActivity.class);
        myWalletActivity.startActivity(intent);
    }

    @Override
    public void toInvoice() {
        // Navigates by the router path "invoice" using the application context.
        Router.build("invoice").go(myWalletActivity.getApplicationContext());
    }

    @Override
    public void updateBalanceAndHkrCoin(UserViewData userViewData) {
        // Without a user id no deposit request is made, so the deposit text and cached values keep
        // their earlier state.
        if (userViewData.getUserId() != null){
            myWalletActivity.requestDeposi(userViewData.getUserId());
        }
        if (userViewData.getAccountBalance() != null){
            // The balance is turned into a string by concatenation before formatting with the
            // "0.00" pattern; null shows ￥0.00.
            myWalletViewHolder.getBalanceValue().setText("￥"+FormatUtil.formate(userViewData.getAccountBalance()+"","0.00"));
        }else {
            myWalletViewHolder.getBalanceValue().setText("￥0.00");
        }
        if (userViewData.getHkcoin() != null){
            // Coin text has no currency sign but ends with the count unit resource; null shows
            // "0.00" plus that unit.
            myWalletViewHolder.getHkrCoinValue().setText(FormatUtil.formate(userViewData.getHkcoin(),"0.00") + myWalletActivity.getResources().getString(R.string.unit_per_conunt));
        }else {
            myWalletViewHolder.getHkrCoinValue().setText("0.00" + myWalletActivity.getResources().getString(R.string.unit_per_conunt));
        }

    }

    @Override
    public void updateCouponCount(CouponCountViewData couponCountViewData) {
        // A null count is shown as "0" followed by the sheet-count unit.
        if (couponCountViewData.getCouponCount() != null){
            myWalletViewHolder.getCouponValue().setText(couponCountViewData.getCouponCount() + myWalletActivity.getResources().getString(R.string.user_info_sheet_count));
        }else {
            myWalletViewHolder.getCouponValue().setText("0" + myWalletActivity.getResources().getString(R.string.user_info_sheet_count));
        }

        // A null or empty list only hides the preview; the adapter keeps its old data because
        // setDataList runs only in the other branch.
        if (CommonUtils.isEmpty(couponCountViewData.getCouponViewDatas())){
            RecyclerView couponPreviewList = myWalletViewHolder.getCouponPreviewList();
            couponPreviewList.setVisibility(View.GONE);
            // Each visibility change is also reported to VdsAgent right after setVisibility.
            VdsAgent.onSetViewVisibility(couponPreviewList, View.GONE);
        }else {
            previewCouponListAdapter.setDataList(couponCountViewData.getCouponViewDatas());
            RecyclerView couponPreviewList = myWalletViewHolder.getCouponPreviewList();
            couponPreviewList.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(couponPreviewList, View.VISIBLE);
        }
    }

    @Override
    public String getValue(int tab) {
        String result;
        switch (tab){
            case 0:
                result = (String) myWalletViewHolder.getBalanceValue().getText();
                break;
            case 1:
                result = (String) myWalletViewHolder.getHkrCoinValue().getText();
                break;
            case 2:
                result = (String) myWalletViewHolder.getDepositValue().getText();
                break;
            default:
                result = (String) myWalletViewHolder.getCouponValue().getText();
        }
        return result;
    }
}
