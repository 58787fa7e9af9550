/*
 * Event object that pairs rental notes with a refresh flag. It only stores the two values: the
 * flag is false and the notes are null until they are set.
 */
package com.brarolix.hkrnotes.event;

import com.brarolix.hkrnotes.view.data.HkrNotesViewData;

public class RentalNotesEvent {

    /*
    *
    *
    * 是否需要重新获取Notes
    * */
    private boolean refreshRental;
    //租借记录
    private HkrNotesViewData rentalNotes;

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
