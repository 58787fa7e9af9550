/*
 * Writes rental count and running mileage from each RentalNotesEvent into the two TextViews given
 * at construction; completion and errors are ignored.
 */
package com.brarolix.hkrnotes.fragment.observer;

import android.widget.TextView;

import com.brarolix.hkrnotes.event.RentalNotesEvent;

import rx.Observer;

/**
 *  租用 统计信息 事件接收处理Observer
 */
public class RefreshRentalNotesObserver implements Observer<RentalNotesEvent>{

    private TextView rentalTime;
    private TextView rentalCost;

    public RefreshRentalNotesObserver(TextView rentalTime, TextView rentalCost) {
        this.rentalTime = rentalTime;
        this.rentalCost = rentalCost;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(RentalNotesEvent rentalNotesEvent) {
        // Events whose refresh flag is false leave both views unchanged.
        if (rentalNotesEvent.isRefreshRental()) {
            rentalTime.setText(rentalNotesEvent.getRentalNotes().getTimeCount());
            // The second view receives the running mileage, not a cost.
            rentalCost.setText(rentalNotesEvent.getRentalNotes().getRunningMileage());
        }
    }
}
