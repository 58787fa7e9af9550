/*
 * Response bean carrying reservation payment data: a payment id, an amount, a signed string and a
 * nested amount breakdown.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ReservationPayOrderData extends ResponseDataBean<ReservationPayOrderData.PayloadBean> {

    /**
     * 支付透传
     */
    @Data
    public static class PayloadBean {

        private String paymentId;
        private double amount;
        private String signedStr;
        private ThreeAmountVOBean threeAmountVO;

        @Data
        public static class ThreeAmountVOBean {

            /**
             * These breakdown amounts are strings, unlike the double amount above.
             */
            private String commonAmount;
            private String benefitAmount;
            private String giftAmount;
        }
    }
}
