package com.rental.invoice.view.data;

import java.io.Serializable;

/**
 * One order to be invoiced: its id and its order type ("1" rental, "2" charging, "4" booked
 * rental).
 */
public class AppInvoiceOrderSaveParameter implements Serializable {
    private String orderId;
    private String orderType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
