package com.rental.histotyorder.view;

/**
 * Callback that receives the order id the detail screen was opened with.
 */
public interface IUpdateOrderId {
    void updateOrderId(String orderId);
}
