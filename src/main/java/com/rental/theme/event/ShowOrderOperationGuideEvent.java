package com.rental.theme.event;

import com.rental.theme.enu.RentalOrderStatus;

/**
 * Show the operation guide for an order in orderStatus.
 */
public class ShowOrderOperationGuideEvent {
    private final RentalOrderStatus orderStatus;

    public ShowOrderOperationGuideEvent(RentalOrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public RentalOrderStatus getOrderStatus() {
        return orderStatus;
    }
}
