/*
 * Response type whose payload carries the values needed to start a payment: the amounts, payment
 * id, signed strings, and app, merchant, nonce, prepay, signature and timestamp fields. It also
 * has a notifyUrl, which AlipayUnifiedOrderParameter lacks.
 */
package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PreparePayInfo extends ResponseDataBean<PreparePayInfo.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String actualPayment;
        private String amount;
        private String paymentId;
        private String signedStr;
        private String appid;
        private String mchId;
        private String nonceStr;
        private String notifyUrl;
        private String prepayId;
        private String responseSign;
        private String timestamp;
        private String signedOrderInfo;
    }
}
