/*
 * Passes the order id, pre-authorization code and pay price, all as strings, when payment is
 * confirmed.
 */
package com.rental.currentorder.view;

public interface IPayBookOrderClickView {
    void confirmPay(String orderId, String preAuthorizationCode,String payPrice);
}
