/*
 * Event object that carries the order ID whose fragrance should be closed; its setter returns this
 * for chaining.
 */
package com.rental.currentorder.event;

//关闭香气Event
public class CloseFragranceEvent {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public CloseFragranceEvent setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
