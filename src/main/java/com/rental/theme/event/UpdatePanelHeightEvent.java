package com.rental.theme.event;

/**
 * The control panel at the bottom of the main map changed height.
 */
public class UpdatePanelHeightEvent {
    private int controlPanelHeight;

    public int getControlPanelHeight() {
        return controlPanelHeight;
    }

    public UpdatePanelHeightEvent setControlPanelHeight(int controlPanelHeight) {
        this.controlPanelHeight = controlPanelHeight;
        return this;
    }
}
