/*
 * Shows wallet data in the widgets of a MyWalletViewHolder and passes loading, error and
 * navigation requests to the owning MyWalletActivity. Data arrives as a chain of calls to the
 * activity. The balance update asks it for deposit data, the deposit update asks it for coupon
 * data, and updateCouponCount fills in the coupon count and the preview list. The deposit amount
 * and status saved by updateDeposit are read later by toReturnDeposit when it opens the deposit
 * screen.
 */
package com.brarolix.userinfomodule.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.utils.FormatUtil;
import com.brarolix.deposit.activity.UserDepositActivity;
import com.brarolix.deposit.view.data.UserDepositViewData;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.activity.MyWalletActivity;
import com.brarolix.userinfomodule.adapter.PreviewCouponListAdapter;
import com.brarolix.userinfomodule.util.CommonUtils;
import com.brarolix.userinfomodule.view.IWalletView;
import com.brarolix.userinfomodule.view.data.CouponCountViewData;
import com.brarolix.userinfomodule.view.data.UserViewData;
import com.brarolix.userinfomodule.view.holder.MyWalletViewHolder;

/**
 * 钱包视图具体实现
 * 
 */
public class WalletViewImpl implements IWalletView {

    /**
     * Owning activity: provides the loading cover, string resources, the follow-up data requests
     * and the context used to start other screens.
     */
    private MyWalletActivity myWalletActivity;
    private MyWalletViewHolder myWalletViewHolder;
    /**
     * Created once in the constructor and attached to the holder's coupon preview RecyclerView;
     * updateCouponCount only replaces its data afterwards.
     */
    private PreviewCouponListAdapter previewCouponListAdapter;
    
    /**
     * Raw deposit amount from the last updateDeposit call, passed unformatted to the deposit
     * screen; "0.00" when no deposit data was received.
     */
    private String deposiValue;
    /**
     * Deposit status from the last updateDeposit call; 8 when no data was received, and
     * toReturnDeposit turns 0 (the int default before any update) into 8.
     */
    private int refundStatus;
    
    public WalletViewImpl(MyWalletActivity activity,MyWalletViewHolder holder,Context context){
      myWalletActivity = activity;
      myWalletViewHolder = holder;
      if(previewCouponListAdapter == null){
          previewCouponListAdapter = new PreviewCouponListAdapter(context);
      }
      // A RecyclerView needs a layout manager as well as an adapter, or it lays out no rows.
      myWalletViewHolder.getCouponPreviewList().setLayoutManager(new LinearLayoutManager(context));
      myWalletViewHolder.getCouponPreviewList().setAdapter(previewCouponListAdapter);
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
    public void updateDeposit(UserDepositViewData depositViewData) {
        
        // 请求优惠券信息
        myWalletActivity.requestCouponAccount();
        
        if(depositViewData == null || depositViewData.getDeposit() == null){
            deposiValue = "0.00";
            refundStatus = 8;
            myWalletViewHolder.getDepositValue().setText("\uffe50.00");
        }else {
            deposiValue = depositViewData.getDeposit();
            refundStatus = depositViewData.getDepositStatus();
            myWalletViewHolder.getDepositValue().setText("\uffe5" + FormatUtil.formate(deposiValue,"0.00"));
            
        }
    }

    @Override
    public void showNetError() {
        new JMessageNotice(myWalletActivity, myWalletActivity.getResources()
                .getString(R.string.net_error)).show();
    }

    @Override
    public void toReturnDeposit() {
        Intent intent = new Intent();
        
        // User id read from shared preferences under "user_id", or an empty string when it is
        // absent.
        String userId = (String) SharePreferencesUtil.get(myWalletActivity, "user_id", "");
        
        // Covers the case where this runs before any updateDeposit call.
        if(deposiValue == null) deposiValue = "0.00";
        
        // A status of 0 is sent as 8, so a stored status 0 reaches the deposit screen as 8.
        if(refundStatus == 0) refundStatus = 8;  
        
        Bundle bundle = new Bundle();
        bundle.putString("user_Id", userId);
        bundle.putString("deposit_value", deposiValue);
        bundle.putInt("deposit_status", refundStatus);
        intent.putExtras(bundle);
        intent.setClass(myWalletActivity, UserDepositActivity.class);
        myWalletActivity.startActivity(intent);
    }

    @Override
    public void toInvoice() {
        // Opens the screen registered under the route name "invoice" through the router, using the
        // application context instead of the activity.
        Router.build("invoice")
                .go(myWalletActivity.getApplicationContext());
    }

    @Override
    public void updateBalanceAndHkrCoin(UserViewData userViewData) {
        
        // 请求保证金信息
        if(userViewData.getUserId() != null){
            // Deposit data is requested only when a user id is present; a null id leaves the
            // deposit label unchanged.
            myWalletActivity.requestDeposi(userViewData.getUserId());
        }
        
        if(userViewData.getAccountBalance()!= null){
            // The balance is made into a string by concatenation, formatted with the "0.00"
            // pattern and given the yuan sign; a null balance shows the yuan sign followed by
            // 0.00.
            myWalletViewHolder.getBalanceValue().setText( "\uffe5" + FormatUtil.formate(userViewData.getAccountBalance() + "","0.00"));
        }else
            myWalletViewHolder.getBalanceValue().setText("\uffe50.00");
        if(userViewData.getHkcoin() != null){
            // The coin amount is followed by the unit string instead of a currency prefix; a null
            // amount shows "0.00" plus the unit.
            myWalletViewHolder.getHkrCoinValue().setText(FormatUtil.formate(userViewData.getHkcoin(),"0.00") 
                    + myWalletActivity.getResources().getString(R.string.unit_per_conunt));
        }else
            myWalletViewHolder.getHkrCoinValue().setText("0.00"
                    + myWalletActivity.getResources().getString(R.string.unit_per_conunt));

    }

    @Override
    public void updateCouponCount(CouponCountViewData countViewData) {
        if(countViewData.getCouponCount() != null){
            myWalletViewHolder.getCouponValue().setText(countViewData.getCouponCount() + 
                   myWalletActivity.getResources().getString(R.string.user_info_sheet_count));
        }else
        	myWalletViewHolder.getCouponValue().setText("0" + 
                    myWalletActivity.getResources().getString(R.string.user_info_sheet_count));
        
        // When CommonUtils reports the coupon list empty, the preview is hidden and the adapter
        // keeps its previous data.
        if(CommonUtils.isEmpty(countViewData.getCouponViewDatas())){
            RecyclerView view = myWalletViewHolder.getCouponPreviewList();
            view.setVisibility(View.GONE);
            // The same visibility change is reported to the GrowingIO VdsAgent so that its
            // tracking sees it.
            VdsAgent.onSetViewVisibility((View) view, View.GONE);
        }else{
            // The new data is set before the list is made visible.
            previewCouponListAdapter.setDataList(countViewData.getCouponViewDatas());
            RecyclerView view = myWalletViewHolder.getCouponPreviewList();
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) view, View.VISIBLE);
        }
    }

    @Override
    public String getValue(int id) {
        String text = "";
        // Returns the current label text: 0 gives balance, 1 gives coin, 2 gives deposit and any
        // other id gives the coupon count, so id 7 returns the coupon label.
        switch(id){
            case 0: text = (String)myWalletViewHolder.getBalanceValue().getText(); break;
            case 1: text = (String)myWalletViewHolder.getHkrCoinValue().getText(); break;
            case 2: text = (String)myWalletViewHolder.getDepositValue().getText(); break;
            default: text = (String)myWalletViewHolder.getCouponValue().getText();
        }
        return text;
    }

}
