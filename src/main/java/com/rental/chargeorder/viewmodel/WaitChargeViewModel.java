/*
 * View model for an order waiting to start charging: it labels the order button as cancel, turns
 * on the countdown flag, hides the command button, uses the ready-billing caption, and reports
 * both cost and voltage as a fixed "0.00".
 */
package com.rental.chargeorder.viewmodel;

import android.content.Context;

import com.rental.chargeorder.R;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

/**
 * 待充电
 */
public class WaitChargeViewModel extends CurrentChargeOrderBaseViewModel {
    public WaitChargeViewModel(CurrentChargeOrderViewData data, Context context) {
        super(data, context);
    }

    @Override
    public String chargeOrderButtonText() {
        return context.getResources().getString(R.string.current_charge_cancel_order);
    }

    @Override
    public boolean isChargeCutTimeRunning() {
        return true;
    }

    @Override
    public String chargeCostDescribe() {
        return context.getResources().getString(R.string.current_charge_ready_billing);
    }

    @Override
    public boolean isCommandButtonShow() {
        return false;
    }

    @Override
    public String chargeCost() {
        // Ignores the data's total cost, so whatever it holds is not shown in this state.
        return "0.00";
    }

    @Override
    public String currentVoltage() {
        return "0.00";
    }
}
