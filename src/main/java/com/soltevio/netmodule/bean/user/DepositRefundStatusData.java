/*
 * Payload of an int errorStatus and an errorMsg string, plus daysRemained, which is kept as a
 * string rather than a number.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class DepositRefundStatusData extends ResponseDataBean<DepositRefundStatusData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private int errorStatus;
        private String errorMsg;
        private String daysRemained;
    }
}
