/*
 * Event object that carries whether an unbind took place, false by default.
 */
package com.rental.currentorder.event;

public class UnBindEvent {
    private boolean unBind;

    public boolean isUnBind() {
        return unBind;
    }

    public void setUnBind(boolean unBind) {
        this.unBind = unBind;
    }
}
