/*
 * Event payload carrying charge-notes view data together with a flag saying whether the charge
 * list should refresh. The fields stay null and false until their setters are called.
 */
package com.rental.userinfo.event;

import com.rental.userinfo.view.data.HkrNotesViewData;

public class ChargeNotesEvent {
    private HkrNotesViewData chargeNotes;
    private boolean refreshCharge;

    public boolean isRefreshCharge() {
        return refreshCharge;
    }

    public void setRefreshCharge(boolean refreshCharge) {
        this.refreshCharge = refreshCharge;
    }

    public HkrNotesViewData getChargeNotes() {
        return chargeNotes;
    }

    public void setChargeNotes(HkrNotesViewData chargeNotes) {
        this.chargeNotes = chargeNotes;
    }
}
