/*
 * Updates two text views from rental-notes events. When an event is flagged for refresh, the first
 * view gets the notes' time count and the second, named for cost, gets the running mileage.
 * Unflagged events, errors and completion leave both views alone.
 */
package com.brarolix.userinfomodule.model.observer;

import android.widget.TextView;

import com.rental.userinfo.event.RentalNotesEvent;

import rx.Observer;

public class RefreshRentalNotesObserver implements Observer<RentalNotesEvent> {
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
        if (rentalNotesEvent.isRefreshRental()) {
            rentalTime.setText(rentalNotesEvent.getRentalNotes().getTimeCount());
            rentalCost.setText(rentalNotesEvent.getRentalNotes().getRunningMileage());
        }
    }
}
