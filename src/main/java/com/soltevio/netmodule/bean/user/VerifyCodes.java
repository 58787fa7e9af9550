/*
 * Payload of one int timeout, which is left at 0 when the key is missing.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class VerifyCodes extends ResponseDataBean<VerifyCodes.PayloadBean> {
    @Data
    public static class PayloadBean {
        private int timeout;
    }
}
