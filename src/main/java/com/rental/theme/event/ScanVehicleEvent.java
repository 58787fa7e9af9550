package com.rental.theme.event;

/**
 * After scanning a vehicle: call (toCallPhone) the service phone.
 */
public class ScanVehicleEvent {
    private boolean toCallPhone;

    public boolean isToCallPhone() {
        return toCallPhone;
    }

    public void setToCallPhone(boolean toCallPhone) {
        this.toCallPhone = toCallPhone;
    }
}
