/*
 * Carries one flag, false by default, that tells receivers whether to place a phone call.
 */
package com.rental.theme.event;

public class BookVehicleCallEvent {

    private boolean toCallPhone;

    public boolean isToCallPhone() {
        return toCallPhone;
    }

    public void setToCallPhone(boolean toCallPhone) {
        this.toCallPhone = toCallPhone;
    }
}
