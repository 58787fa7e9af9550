package com.rental.currentorder.model.param;

import lombok.Data;

/**
 * Body of a booking-order payment: the order, the amount, whether coins are used, the coupon and
 * the payment channel. Unset fields stay null and Gson leaves them out.
 */
@Data
public class PayBookOrderParam {
    private String orderId;
    private String amount;
    private String useHkCoin;
    private String couponId;
    private Integer paymentSource;
}
