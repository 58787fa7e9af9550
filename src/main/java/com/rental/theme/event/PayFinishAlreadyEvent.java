/*
 * Carries a single flag, false by default, that tells receivers whether payment already finished.
 */
package com.rental.theme.event;

public class PayFinishAlreadyEvent {
    private boolean finishAlready;

    public boolean isFinishAlready() {
        return finishAlready;
    }

    public void setFinishAlready(boolean finishAlready) {
        this.finishAlready = finishAlready;
    }
}
