/*
 * Response bean carrying one payment result: order and user ids, amounts kept as strings,
 * transaction and payment ids, payment source and an integer trade status.
 */
package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UpPayResultData extends ResponseDataBean<UpPayResultData.PayloadBean> {

    @Data
    public class PayloadBean {
        private String orderId;
        private String userId;
        private String tradeTotalFee;
        private String discountAmt;
        private String thirdPayTransactionId;
        private int tradeStatus;
        private String paymentId;
        private String paymentSource;
    }
}
