/*
 * Looks up the title, payment amount and submit widgets on the activity and stores them in the
 * holder. It must run after the layout is inflated into the activity; before that, findViewById
 * returns null and the holder would keep nulls.
 */
package com.brarolix.buyvehicle.view.binding;

import android.widget.Button;
import android.widget.TextView;

import com.brarolix.buyvehicle.BuyVehicleViewHolder;
import com.brarolix.buyvehicle.R;
import com.brarolix.buyvehicle.activity.EarnestPaymentActivity;

public class BuyVehicleBindViews {

    private EarnestPaymentActivity earnestPaymentActivity;
    private BuyVehicleViewHolder buyVehicleViewHolder;

    public BuyVehicleBindViews(EarnestPaymentActivity earnestPaymentActivity, BuyVehicleViewHolder buyVehicleViewHolder) {
        this.earnestPaymentActivity = earnestPaymentActivity;
        this.buyVehicleViewHolder = buyVehicleViewHolder;
    }

    public void binding() {
        buyVehicleViewHolder.setTitle((TextView) earnestPaymentActivity.findViewById(R.id.title));
        buyVehicleViewHolder.setPaymentAmount((TextView) earnestPaymentActivity.findViewById(R.id.paymentAmount));
        buyVehicleViewHolder.setSubmit((Button) earnestPaymentActivity.findViewById(R.id.submit));
    }
}
