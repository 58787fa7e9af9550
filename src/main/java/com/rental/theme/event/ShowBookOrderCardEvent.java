package com.rental.theme.event;

/**
 * Show the booking order card (showCurrentOrder: ask for the current order at once).
 */
public class ShowBookOrderCardEvent {
    private boolean showCurrentOrder;

    public boolean isShowCurrentOrder() {
        return showCurrentOrder;
    }

    public void setShowCurrentOrder(boolean showCurrentOrder) {
        this.showCurrentOrder = showCurrentOrder;
    }
}
