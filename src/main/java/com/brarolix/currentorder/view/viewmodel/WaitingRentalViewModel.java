/*
 * View model for an order waiting for pickup. It shows a cancel-order button, keeps the countdown
 * running and shows a fixed zero cost.
 */
package com.brarolix.currentorder.view.viewmodel;

import android.content.Context;

import com.brarolix.currentorder.R;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

public class WaitingRentalViewModel extends CurrentRentalOrderBaseViewModel {


    public WaitingRentalViewModel(Context context, CurrentRentalOrderViewData rentalOrderViewData) {
        super(context, rentalOrderViewData);
    }

    @Override
    public boolean isNeedUpdateButton() {
        // The command button keeps its state without updates while waiting.
        return false;
    }

    @Override
    public String orderCommandButtonText() {
        return context.getResources().getString(R.string.cancel_order);
    }

    @Override
    public boolean isCutTimeRunning() {
        return true;
    }


    @Override
    public String rentalCostMoney() {
        // No charge has accrued yet, so the pattern string itself serves as the amount, giving
        // "￥0.00".
        return "￥"+ KEEP_TWO_POINT;
    }


    @Override
    public String rentalCostDescribe() {
        return context.getResources().getString(R.string.coast_after_get_car);
    }
}
