package com.rental.theme.event;

/**
 * Hide (hide) the order card.
 */
public class HideOrderCardEvent {
    private boolean hide;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
