package com.rental.invoice.model;

/**
 * Body of the create-invoice request, sent as JSON; order type "4" is a booking order.
 */
public class CreateInvoicePara {
    private String orderType;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
