/*
 * Payload of deposit and refundStatus strings. CheckDepositData reads the same keys but takes
 * refundStatus as an int.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CheckDeposiData extends ResponseDataBean<CheckDeposiData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String deposit;
        private String refundStatus;
    }
}
