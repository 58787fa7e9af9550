/*
 * Payload of one int, businessLicenceAudit, which stays 0 when the key is missing.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserInfoData extends ResponseDataBean<UserInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private int businessLicenceAudit;
    }
}
