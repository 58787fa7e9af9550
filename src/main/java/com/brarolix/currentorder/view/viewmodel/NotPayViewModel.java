/*
 * View model for an unpaid order. The command button reads "pay now", the pay button and end shop
 * are shown, the car command tab and vehicle mileage are hidden, and spend time is flagged as
 * special. Everything else comes from the base class.
 */
package com.brarolix.currentorder.view.viewmodel;

import android.content.Context;

import com.brarolix.currentorder.R;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

public class NotPayViewModel extends CurrentRentalOrderBaseViewModel {

    public NotPayViewModel(Context context, CurrentRentalOrderViewData rentalOrderViewData) {
        super(context, rentalOrderViewData);
    }

    @Override
    public String orderCommandButtonText() {
        return context.getResources().getString(R.string.pay_now);
    }

    @Override
    public boolean isCarCommandTabShow() {
        // Car commands are hidden while payment is outstanding.
        return false;
    }

    @Override
    public boolean isEndRentalShopShow() {
        return true;
    }

    @Override
    public boolean isNeedShowPayButton() {
        return true;
    }

    @Override
    public boolean isVehicleMileageShow() {
        return false;
    }

    @Override
    public boolean isSpendsTimeSpecial() {
        return true;
    }
}
