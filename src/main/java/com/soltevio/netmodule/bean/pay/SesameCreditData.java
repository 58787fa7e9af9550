/*
 * Response type whose payload holds two strings, sign and params, for a credit check request.
 */
package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class SesameCreditData extends ResponseDataBean<SesameCreditData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String sign;
        private String params;
    }
}
