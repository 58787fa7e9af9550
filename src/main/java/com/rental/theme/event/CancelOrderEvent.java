/*
 * Holds one cancel flag, false until setCancel sets it; receivers read it through isCancel.
 */
package com.rental.theme.event;

/**
 * An order was cancelled (cancel).
 */
public class CancelOrderEvent {
    private boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
