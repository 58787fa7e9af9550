/*
 * Looks up the title, payment amount and submit views in EarnestPaymentActivity and stores them in
 * the BuyVehicleViewHolder. binding has to run after the activity's layout is set, or the holder
 * receives null views. It must also run before a BuyVehicleViewImpl is built on the same holder,
 * because that constructor immediately writes the title.
 */
package com.rental.buyvehicle.view.binding;

import android.widget.Button;
import android.widget.TextView;

import com.rental.buyvehicle.BuyVehicleViewHolder;
import com.rental.buyvehicle.R;
import com.rental.buyvehicle.activity.EarnestPaymentActivity;

public class BuyVehicleBindViews {

    private  EarnestPaymentActivity earnestPaymentActivity ;
    private BuyVehicleViewHolder buyVehicleViewHolder ;
    public BuyVehicleBindViews(EarnestPaymentActivity earnestPaymentActivity, BuyVehicleViewHolder buyVehicleViewHolder){
             this.earnestPaymentActivity = earnestPaymentActivity ;
             this.buyVehicleViewHolder = buyVehicleViewHolder ;
    }

    public void binding() {
         buyVehicleViewHolder.setTitle((TextView) earnestPaymentActivity.findViewById(R.id.title));
         buyVehicleViewHolder.setPaymentAmount((TextView) earnestPaymentActivity.findViewById(R.id.paymentAmount));
         buyVehicleViewHolder.setSubmit((Button) earnestPaymentActivity.findViewById(R.id.submit));
    }
}
