/*
 * Writes charge count and charge cost from each ChargeNotesEvent into the two TextViews given at
 * construction; completion and errors are ignored.
 */
package com.brarolix.hkrnotes.fragment.observer;

import android.widget.TextView;

import com.brarolix.hkrnotes.event.ChargeNotesEvent;

import rx.Observer;

/**
 *  充电 统计信息 事件接收处理Observer
 */
public class RefreshChargeNotesObserver implements Observer<ChargeNotesEvent>{

    private TextView chargeTime;
    private TextView chargeCost;

    /**
     * Holds the views for as long as it is subscribed, so it must be unsubscribed once they are
     * destroyed.
     */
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
        // Events whose refresh flag is false leave both views unchanged.
        if (chargeNotesEvent.isRefreshCharge()) {
            chargeTime.setText(chargeNotesEvent.getChargeNotes().getTimeCount());
            chargeCost.setText(chargeNotesEvent.getChargeNotes().getChargingCost());
        }
    }
}
