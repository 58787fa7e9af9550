package com.rental.theme.event;

/**
 * After a successful payment: the order card is to be hidden.
 */
public class PaySuccessHideCardEvent {
    private boolean paySuccess;

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }
}
