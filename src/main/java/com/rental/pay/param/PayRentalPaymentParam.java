package com.rental.pay.param;

import lombok.Data;

/**
 * Body of the rental payment (fines and other fees) of an order.
 */
@Data
public class PayRentalPaymentParam {
    private String remarks;
    private String id;
    private String paymentSource;
}
