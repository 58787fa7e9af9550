/*
 * Rx observer that shows or hides an in-Bluetooth-range view for each BleDistanceEvent. It checks
 * the order status saved in shared preferences, and every visibility change is also reported
 * through VdsAgent.
 */
package com.brarolix.currentorder.event;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.BleDistanceEvent;

import rx.Observer;

public class V4BleDistanceObserver implements Observer<BleDistanceEvent> {

    private View inBlueScope;
    private Context context ;

    public V4BleDistanceObserver(Context context, View view) {
        this.context = context;
        this.inBlueScope = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(BleDistanceEvent event) {
        // The status is read again for each event, with 0 when nothing has been saved.
        int orderCardStatus = (int)SharePreferencesUtil.get(context,"order_card_status",0);
        // The view can be visible only in STOP_COST or RENTALING, and only when the distance is
        // nonzero.
        if(orderCardStatus == RentalOrderStatus.STOP_COST.getCode() || orderCardStatus == RentalOrderStatus.RENTALING.getCode()){
            if(event.distance != 0){
                inBlueScope.setVisibility(View.VISIBLE);
                // Each setVisibility call is paired with a VdsAgent call that reports the same
                // visibility value.
                VdsAgent.onSetViewVisibility(inBlueScope, View.VISIBLE);
            } else {
                inBlueScope.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(inBlueScope, View.GONE);
            }
        } else {
            inBlueScope.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(inBlueScope, View.GONE);
        }
    }
}
