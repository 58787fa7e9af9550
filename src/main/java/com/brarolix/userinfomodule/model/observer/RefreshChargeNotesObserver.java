/*
 * Updates two text views from charge-notes events. When an event is flagged for refresh, the time
 * view gets the notes' time count and the cost view gets the charging cost. Events without the
 * flag, errors and completion change nothing.
 */
package com.brarolix.userinfomodule.model.observer;

import android.widget.TextView;

import com.rental.userinfo.event.ChargeNotesEvent;

import rx.Observer;

public class RefreshChargeNotesObserver implements Observer<ChargeNotesEvent> {
    private TextView chargeTime;
    private TextView chargeCost;

    public RefreshChargeNotesObserver(TextView chargeTime, TextView chargeCost) {
        this.chargeTime = chargeTime;
        this.chargeCost = chargeCost;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(ChargeNotesEvent chargeNotesEvent) {
        if (chargeNotesEvent.isRefreshCharge()) {
            chargeTime.setText(chargeNotesEvent.getChargeNotes().getTimeCount());
            chargeCost.setText(chargeNotesEvent.getChargeNotes().getChargingCost());
        }
    }
}
