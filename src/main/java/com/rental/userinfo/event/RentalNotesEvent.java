/*
 * Event payload carrying rental-notes view data together with a flag saying whether the rental
 * list should refresh. The fields stay null and false until their setters are called.
 */
package com.rental.userinfo.event;

import com.rental.userinfo.view.data.HkrNotesViewData;

public class RentalNotesEvent {
    private HkrNotesViewData rentalNotes;
    private boolean refreshRental;

    public boolean isRefreshRental() {
        return refreshRental;
    }

    public void setRefreshRental(boolean refreshRental) {
        this.refreshRental = refreshRental;
    }

    public HkrNotesViewData getRentalNotes() {
        return rentalNotes;
    }

    public void setRentalNotes(HkrNotesViewData rentalNotes) {
        this.rentalNotes = rentalNotes;
    }
}
