/*
 * View model for a cancelled charge order: it keeps every data getter from the base model, hides
 * both command buttons, and reports the voltage as a fixed "0.00".
 */
package com.rental.chargeorder.viewmodel;

import android.content.Context;

import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

/**
 * 已取消
 */
public class CancelViewModel extends CurrentChargeOrderBaseViewModel {
    public CancelViewModel(CurrentChargeOrderViewData data, Context context) {
        super(data, context);
    }

    @Override
    public boolean isCommandButtonShow() {
        return false;
    }

    @Override
    public boolean isCommandOrderButtonShow() {
        return false;
    }

    @Override
    public String currentVoltage() {
        return "0.00";
    }
}
