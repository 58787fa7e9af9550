/*
 * View model for a terminated bill. It shows a return-car button and a stop-cost description, and
 * hides the car command tab.
 */
package com.brarolix.currentorder.view.viewmodel;

import android.content.Context;

import com.brarolix.currentorder.R;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

public class TerminationBillViewModel extends CurrentRentalOrderBaseViewModel {


    public TerminationBillViewModel(Context context, CurrentRentalOrderViewData rentalOrderViewData) {
        super(context, rentalOrderViewData);
    }

    @Override
    public String orderCommandButtonText() {
        return context.getResources().getString(R.string.back_car);
    }

    @Override
    public String rentalCostDescribe() {
        // Replaces the base consumption label with the stop-cost text.
        return context.getResources().getString(R.string.stop_cost);
    }

    @Override
    public boolean isCarCommandTabShow() {
        return false;
    }
}
