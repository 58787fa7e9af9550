package com.rental.theme.event;

/**
 * A payment finished successfully (paySuccess) or not.
 */
public class PaySuccessBackEvent {
    private boolean paySuccess;

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }
}
