/*
 * Adapts the earnest-payment activity and its view holder to the buy-vehicle view contract. The
 * constructor sets the title at once, and the loading calls map onto the activity's cover. The
 * amount given to updatePaymentAmount is kept so that confirmPay can pass it to the activity along
 * with the payment id and type. updatePaymentAmount must run before confirmPay, or the amount sent
 * is null.
 */
package com.brarolix.buyvehicle.view.impl;

import com.prilanex.theme.utils.FormatUtil;
import com.brarolix.buyvehicle.BuyVehicleViewHolder;
import com.brarolix.buyvehicle.R;
import com.brarolix.buyvehicle.activity.EarnestPaymentActivity;
import com.brarolix.buyvehicle.view.IBuyVehicleView;

public class BuyVehicleViewImpl implements IBuyVehicleView {

    /**
     * Set only by updatePaymentAmount and null until then; confirmPay forwards whatever it holds.
     */
    private String money;

    private EarnestPaymentActivity activity;

    private BuyVehicleViewHolder viewHolder;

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
    public void confirmPay(String paymentId, String payType) {
       activity.confirmPay(money,paymentId,payType);
    }

    @Override
    public void updatePaymentAmount(String money) {
        this.money = money;
        // The amount label and the submit button both show the same value, formatted with the
        // "0.00" pattern; the button text adds the confirm-pay label after it.
        viewHolder.getPaymentAmount().setText("￥" + formatMessage(money));
        viewHolder.getSubmit().setText("￥" + formatMessage(money) + "确认支付");
    }

    private static String formatMessage(String amount) {
        return FormatUtil.formate(amount, "0.00");
    }
}
