/*
 * View model for a car that is currently rented. It changes the command-button text and reports
 * the original amount as the cost.
 */
package com.brarolix.currentorder.view.viewmodel;

import android.content.Context;

import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.FormatUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

public class RentalingCarViewModel extends CurrentRentalOrderBaseViewModel {


    public RentalingCarViewModel(Context context, CurrentRentalOrderViewData rentalOrderViewData) {
        super(context, rentalOrderViewData);
    }


    @Override
    public String orderCommandButtonText() {
        // A nonzero bleRSSI appends the in-area text to the return-car label. At zero, only the
        // return-car label is shown.
        return AppContext.bleRSSI != 0 ?
                context.getResources().getString(R.string.back_car)+context.getResources().getString(R.string.ble_ctrl_inarea) :
                context.getResources().getString(R.string.back_car);
    }


    @Override
    public String rentalCostMoney() {
        // Uses the original amount rather than the rental cost that the base class formats.
        return "￥"+ FormatUtil.formate(rentalOrderViewData.getOriginalAmount(), KEEP_TWO_POINT);

    }
}
