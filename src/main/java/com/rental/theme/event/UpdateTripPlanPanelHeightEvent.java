package com.rental.theme.event;

/**
 * The control panel of the trip planning map changed height.
 */
public class UpdateTripPlanPanelHeightEvent {
    private int controlPanelHeight;

    public int getControlPanelHeight() {
        return controlPanelHeight;
    }

    public UpdateTripPlanPanelHeightEvent setControlPanelHeight(int controlPanelHeight) {
        this.controlPanelHeight = controlPanelHeight;
        return this;
    }
}
