/*
 * Carries one flag, false by default, for whether the location request came from an order.
 */
package com.rental.theme.event;

public class LocationEvent {

    private boolean isFromOrder;

    public boolean isFromOrder() {
        return isFromOrder;
    }

    public void setFromOrder(boolean fromOrder) {
        isFromOrder = fromOrder;
    }
}
