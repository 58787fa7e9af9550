/*
 * Payload of a deposit string and an int refundStatus, which stays 0 when the key is missing.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CheckDepositData extends ResponseDataBean<CheckDepositData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String deposit;
        private int refundStatus;
    }
}
