package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

/**
 * Response type whose payload carries a payment id, an amount and a signed string for starting a
 * rental payment.
 */
public class RentalPaymentData extends ResponseDataBean<RentalPaymentData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String amount;
        private String paymentId;
        private String signedStr;
    }
}
