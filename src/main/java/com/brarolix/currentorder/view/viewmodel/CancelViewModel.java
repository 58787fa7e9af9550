/*
 * View model for a cancelled order: it keeps every base value but hides the order command button.
 */
package com.brarolix.currentorder.view.viewmodel;

import android.content.Context;

import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

public class CancelViewModel extends CurrentRentalOrderBaseViewModel {


    public CancelViewModel(Context context, CurrentRentalOrderViewData rentalOrderViewData) {
        super(context, rentalOrderViewData);
    }

    @Override
    public boolean isOrderCommandButtonShow() {
        return false;
    }
}
