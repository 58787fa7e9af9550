/*
 * Holds the views of the charge-order payment summary: text fields for charging time, total power,
 * charge cost, service cost, amount, rounding and the paid sum, plus the payment button. It stores
 * only what callers set and returns it unchanged. Every field is null until its setter runs.
 */
package com.rental.chargeorder.view.holder;

import android.widget.Button;
import android.widget.TextView;

public class PayChargeOrderViewHolder {
    private  TextView chargeTime;
    private  TextView totalPower;
    private  TextView chargeCost;
    private  TextView serviceCost;
    private  TextView amount;
    private TextView rounding;
    private TextView paid;
    /**
     * The only Button here. The other fields are TextViews whose text callers fill.
     */
    private Button payment;


    public TextView getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(TextView chargeTime) {
        this.chargeTime = chargeTime;
    }

    public TextView getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(TextView totalPower) {
        this.totalPower = totalPower;
    }

    public TextView getChargeCost() {
        return chargeCost;
    }

    public void setChargeCost(TextView chargeCost) {
        this.chargeCost = chargeCost;
    }

    public TextView getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(TextView serviceCost) {
        this.serviceCost = serviceCost;
    }

    public TextView getAmount() {
        return amount;
    }

    public void setAmount(TextView amount) {
        this.amount = amount;
    }

    public TextView getRounding() {
        return rounding;
    }

    public void setRounding(TextView rounding) {
        this.rounding = rounding;
    }

    public TextView getPaid() {
        return paid;
    }

    public void setPaid(TextView paid) {
        this.paid = paid;
    }

    public Button getPayment() {
        return payment;
    }

    public void setPayment(Button payment) {
        this.payment = payment;
    }
}
