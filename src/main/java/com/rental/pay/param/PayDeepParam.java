package com.rental.pay.param;

import lombok.Data;

/**
 * Body of the deep-drive deposit payment.
 */
@Data
public class PayDeepParam {
    private String amount;
    private String paymentSource;
    private String orderNo;
}
