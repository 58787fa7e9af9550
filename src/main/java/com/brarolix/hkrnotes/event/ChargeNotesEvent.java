/*
 * Event object that pairs charge notes with a refresh flag. It only stores the two values: the
 * flag is false and the notes are null until they are set.
 */
package com.brarolix.hkrnotes.event;

import com.brarolix.hkrnotes.view.data.HkrNotesViewData;

public class ChargeNotesEvent {
    /*
     *
     *
     * 是否需要重新获取Notes
     */
    private boolean refreshCharge;


    //充电记录
    private HkrNotesViewData chargeNotes;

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
