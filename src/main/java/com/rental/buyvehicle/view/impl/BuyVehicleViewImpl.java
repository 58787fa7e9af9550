/*
 * Implements the deposit-payment view on top of EarnestPaymentActivity and the views in
 * BuyVehicleViewHolder. The title is set in the constructor, so the holder must already be bound.
 * updatePaymentAmount both displays and caches the amount, and confirmPay later sends that cached
 * amount to the activity with its own two arguments. The loading calls raise and remove the
 * activity's cover.
 */
package com.rental.buyvehicle.view.impl;

import com.rental.buyvehicle.BuyVehicleViewHolder;
import com.rental.buyvehicle.R;
import com.rental.buyvehicle.activity.EarnestPaymentActivity;
import com.rental.buyvehicle.view.IBuyVehicleView;
import com.rental.theme.utils.FormatUtil;

public class BuyVehicleViewImpl implements IBuyVehicleView {

    private BuyVehicleViewHolder viewHolder;

    private EarnestPaymentActivity activity ;

    /**
     * Raw amount last given to updatePaymentAmount; null until that first call.
     */
    private String money ;


    public BuyVehicleViewImpl(EarnestPaymentActivity activity, BuyVehicleViewHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        initTitle();
    }

    @Override
    public void initTitle() {
         viewHolder.getTitle().setText(activity.getResources().getString(R.string.buy_vehicle_payment));
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void confirmPay(String payId, String payType) {
          // The amount passed here is the cached money, not an argument, so updatePaymentAmount
          // has to run first.
          activity.confirmPay(money,payId, payType);
    }

    @Override
    public void updatePaymentAmount(String money) {
        this.money = money ;
        // Label and submit button show the same formatted amount with a ￥ prefix; the button adds
        // 确认支付 after it.
        viewHolder.getPaymentAmount().setText("￥" + formatMessage(money));
        viewHolder.getSubmit().setText("￥" +  formatMessage(money) + "确认支付");
    }

    private static String formatMessage(String money) {
        return FormatUtil.formate(money, "0.00");
    }


}
