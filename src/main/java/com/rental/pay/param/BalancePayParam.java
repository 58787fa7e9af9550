package com.rental.pay.param;

import lombok.Data;

/**
 * Body of the balance payment of a rental order.
 */
@Data
public class BalancePayParam {
    private String amount;
    private String orderId;
    private String couponId;
    private String useHkCoin;
}
