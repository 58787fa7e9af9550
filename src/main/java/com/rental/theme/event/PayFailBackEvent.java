/*
 * Carries two independent flags, payFail and innerError, both false unless set. Either or both can
 * be set on the same event.
 */
package com.rental.theme.event;

public class PayFailBackEvent {

    private boolean payFail;

    private boolean innerError;

    public boolean isPayFail() {
        return payFail;
    }

    public void setPayFail(boolean payFail) {
        this.payFail = payFail;
    }

    public boolean isInnerError() {
        return innerError;
    }

    public void setInnerError(boolean innerError) {
        this.innerError = innerError;
    }
}
