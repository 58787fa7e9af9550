package com.rental.coupon.event;

/**
 * Posted over EventBus when a coupon code exchange ends; the unused tab reloads on success.
 */
public class ExchangeSuccessEvent {
    private boolean success;

    public ExchangeSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
