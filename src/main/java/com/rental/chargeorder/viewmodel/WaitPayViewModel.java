/*
 * View model for an order awaiting payment: it shows the not-paid title and pay-now button text,
 * hides the electric detail, uses the actually-paid caption and reports a fixed "0.00" voltage.
 */
package com.rental.chargeorder.viewmodel;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.rental.chargeorder.R;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

/**
 * 待支付
 */
public class WaitPayViewModel extends CurrentChargeOrderBaseViewModel {

    public WaitPayViewModel(CurrentChargeOrderViewData data, Context context) {
        super(data, context);
    }

    @Override
    public Spanned orderStatusTitleText() {
        return Html.fromHtml(DEFAULT_FONT_COLOR + context.getResources().getString(R.string.current_charge_not_pay) + DEFAULT_FONT);
    }

    @Override
    public String chargeOrderButtonText() {
        return context.getResources().getString(R.string.current_charge_pay_now);
    }

    @Override
    public String chargeCost() {
        // Reads the pay total field instead of the base's total cost field, so this state shows
        // the amount to pay.
        return chargeOrderViewData.getPayTotalCost();
    }

    @Override
    public String currentVoltage() {
        return "0.00";
    }

    @Override
    public boolean isElectricDetailShow() {
        // The only shown state that hides the electric detail; every other view model keeps the
        // base's true.
        return false;
    }

    @Override
    public String chargeCostDescribe() {
        return context.getResources().getString(R.string.current_charge_actually_paid);
    }
}
