/*
 * Looks up the pay-charge-order screen's eight widgets in the activity and hands each one to the
 * view holder. Later code then reads them from the holder instead of searching the layout again.
 */
package com.brarolix.chargeorder.view.binding;

import android.widget.Button;
import android.widget.TextView;

import com.brarolix.chargeorder.R;
import com.brarolix.chargeorder.activity.PayChargeOrderActivity;
import com.brarolix.chargeorder.view.holder.PayChargeOrderViewHolder;

public class BindingViews {

    private PayChargeOrderViewHolder payChargeOrderViewHolder;
    private PayChargeOrderActivity payChargeOrderActivity;


    public BindingViews(PayChargeOrderActivity payChargeOrderActivity, PayChargeOrderViewHolder payChargeOrderViewHolder) {
        this.payChargeOrderViewHolder = payChargeOrderViewHolder;
        this.payChargeOrderActivity = payChargeOrderActivity;
    }

    /**
     * Must run after the activity's layout is set, because findViewById returns null before that.
     * Each cast throws ClassCastException if an id resolves to a view of another type, and an id
     * absent from the layout leaves null in the holder.
     */
    public void binding() {
        payChargeOrderViewHolder.setChargeTime((TextView) payChargeOrderActivity.findViewById(R.id.chargeTime));
        payChargeOrderViewHolder.setTotalPower((TextView) payChargeOrderActivity.findViewById(R.id.totalPower));
        payChargeOrderViewHolder.setChargeCost((TextView) payChargeOrderActivity.findViewById(R.id.chargeCost));
        payChargeOrderViewHolder.setServiceCost((TextView) payChargeOrderActivity.findViewById(R.id.serviceCost));
        payChargeOrderViewHolder.setAmount((TextView) payChargeOrderActivity.findViewById(R.id.amount));
        payChargeOrderViewHolder.setRounding((TextView) payChargeOrderActivity.findViewById(R.id.rounding));
        payChargeOrderViewHolder.setPaid((TextView) payChargeOrderActivity.findViewById(R.id.paid));
        payChargeOrderViewHolder.setPayment((Button) payChargeOrderActivity.findViewById(R.id.payment));
    }
}
