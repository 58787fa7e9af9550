package com.rental.pay.param;

import lombok.Data;

/**
 * Body of a third-party (Alipay, WeChat, UnionPay...) payment of an order.
 */
@Data
public class ThirdPayParam {
    private String couponId;
    private String useHkCoin;
    private String amount;
    private String paymentSource;
    private String orderId;
}
