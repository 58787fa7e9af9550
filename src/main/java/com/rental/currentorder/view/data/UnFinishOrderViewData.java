package com.rental.currentorder.view.data;

/**
 * Whether the user has an order not finished yet, and which one.
 */
public class UnFinishOrderViewData {
    public boolean hasOrder;
    public String orderID;
    public int type;
}
