/*
 * Response type whose payload carries the values for a payment order: the payment id, the amounts,
 * signed order info and a signed string, and app, merchant, nonce, prepay, signature and timestamp
 * fields. The field set matches PreparePayInfo except that it has no notifyUrl.
 */
package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AlipayUnifiedOrderParameter extends ResponseDataBean<AlipayUnifiedOrderParameter.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String paymentId;
        private String amount;
        private String actualPayment;
        private String signedOrderInfo;
        private String signedStr;
        private String appid;
        private String mchId;
        private String nonceStr;
        private String prepayId;
        private String responseSign;
        private String timestamp;
    }
}
