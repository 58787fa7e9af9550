package com.rental.theme.event;

/**
 * The control panel of the return branch map changed height.
 */
public class UpdateSelectReturnShopPanelHeightEvent {
    private int controlPanelHeight;

    public int getControlPanelHeight() {
        return controlPanelHeight;
    }

    public UpdateSelectReturnShopPanelHeightEvent setControlPanelHeight(int controlPanelHeight) {
        this.controlPanelHeight = controlPanelHeight;
        return this;
    }
}
