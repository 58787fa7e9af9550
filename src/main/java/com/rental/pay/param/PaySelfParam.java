package com.rental.pay.param;

import lombok.Data;

/**
 * Body of a payment not tied to an order (recharge, deposit, prepayment).
 */
@Data
public class PaySelfParam {
    private String amount;
    private String remarks;
    private String paymentSource;
    private String orderId;
}
