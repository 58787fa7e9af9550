/*
 * Payload of eight strings, including userId, auditFlag, accountBalance, deposit and refundStatus.
 * Balances and flags arrive as text, not numbers, so callers parse them.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserInfo extends ResponseDataBean<UserInfo.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String userId;
        private String auditFlag;
        private String accountBalance;
        private String deposit;
        private String hkcoin;
        private String refundStatus;
        private String idCardNumber;
        private String zhimaAuthStatus;
    }
}
