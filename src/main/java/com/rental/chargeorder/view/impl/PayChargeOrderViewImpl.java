/*
 * Fills the charge payment screen from a PayChargeOrderViewData given at construction and from a
 * balance result passed in later, and picks the default payment way on the SwitchPaymentFragment.
 * showPayChargeView writes the amount fields and the payment text, chooses the pay way, and then
 * records the pay cost that getPayMoney returns. Loading shows and removes the activity's cover.
 */
package com.rental.chargeorder.view.impl;

import com.rental.chargeorder.R;
import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.chargeorder.view.IPayChargeOrderView;
import com.rental.chargeorder.view.data.GetBalanceViewData;
import com.rental.chargeorder.view.data.PayChargeOrderViewData;
import com.rental.chargeorder.view.holder.PayChargeOrderViewHolder;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.PayWayType;
import com.rental.theme.component.JMessageNotice;

public class PayChargeOrderViewImpl implements IPayChargeOrderView {

    private PayChargeOrderActivity payChargeOrderActivity;

    private SwitchPaymentFragment switchPaymentFragment;

    private PayChargeOrderViewHolder payChargeOrderViewHolder;

    private PayChargeOrderViewData payChargeOrderViewData;

    /**
     * Null until showPayChargeView runs; after that it holds the pay cost from the view data.
     */
    private String payMoney;

    public PayChargeOrderViewImpl(PayChargeOrderActivity payChargeOrderActivity, SwitchPaymentFragment switchPaymentFragment, PayChargeOrderViewHolder payChargeOrderViewHolder, PayChargeOrderViewData payChargeOrderViewData){
        this.payChargeOrderActivity = payChargeOrderActivity;
        this.switchPaymentFragment = switchPaymentFragment;
        this.payChargeOrderViewHolder = payChargeOrderViewHolder;
        this.payChargeOrderViewData = payChargeOrderViewData;
    }

    @Override
    public String getPayMoney() {
        return payMoney;
    }

    @Override
    public void showLoading() {
        payChargeOrderActivity.addCover();
    }

    @Override
    public void hideLoading() {
        payChargeOrderActivity.removeCover();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(payChargeOrderActivity,payChargeOrderActivity.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showPayChargeView(GetBalanceViewData getBalanceViewData) {
        // Charge time gets a minute unit and the two cost rows get a ￥ prefix, while amount,
        // rounding and paid show their strings as given. The payment field shows the pay cost
        // followed by the confirm text.
        payChargeOrderViewHolder.getChargeTime().setText(payChargeOrderViewData.getChargingTime()+ payChargeOrderActivity.getResources().getString(R.string.unit_minute));
        payChargeOrderViewHolder.getTotalPower().setText(payChargeOrderViewData.getTotalPower());
        payChargeOrderViewHolder.getChargeCost().setText("￥"+payChargeOrderViewData.getChargeCost());
        payChargeOrderViewHolder.getServiceCost().setText("￥"+payChargeOrderViewData.getServiceCost());
        payChargeOrderViewHolder.getAmount().setText(payChargeOrderViewData.getAmount());
        payChargeOrderViewHolder.getRounding().setText(payChargeOrderViewData.getRounding());
        payChargeOrderViewHolder.getPaid().setText(payChargeOrderViewData.getPayCost());
        payChargeOrderViewHolder.getPayment().setText(payChargeOrderViewData.getPayCost() + payChargeOrderActivity.getResources().getString(R.string.current_charge_pay_sure));
        initPayWay(getBalanceViewData);
        // Recorded after the pay way is chosen, so getPayMoney returns null until the first
        // showPayChargeView completes.
        payMoney = payChargeOrderViewData.getPayCost();
    }

    private void initPayWay(GetBalanceViewData getBalanceViewData) {
        // With a base balance, the fragment defaults to BALANCE and is given that balance. Without
        // one, it defaults to WECHAT with an empty default balance.
        if (getBalanceViewData.isHaveBaseBalance()) {
            switchPaymentFragment.setDefaultBalance(getBalanceViewData.getBaseBalance());
            switchPaymentFragment.setDefaultWay(PayWayType.BALANCE);
        } else {
            switchPaymentFragment.setDefaultBalance("");
            switchPaymentFragment.setDefaultWay(PayWayType.WECHAT);
        }
    }


}
