/*
 * Two independent flags, both false on a new instance until their setters are called.
 */
package com.rental.theme.event;

/**
 * Show the current order (showOrder) or its reminder dot (showOrderPoint).
 */
public class ShowOrderEvent {
    private boolean showOrder;
    /**
     * Kept apart from showOrder, so a sender can ask for only the reminder dot, only the order, or
     * both.
     */
    private boolean showOrderPoint;

    public boolean isShowOrder() {
        return showOrder;
    }

    public void setShowOrder(boolean showOrder) {
        this.showOrder = showOrder;
    }

    public boolean isShowOrderPoint() {
        return showOrderPoint;
    }

    public void setShowOrderPoint(boolean showOrderPoint) {
        this.showOrderPoint = showOrderPoint;
    }
}
