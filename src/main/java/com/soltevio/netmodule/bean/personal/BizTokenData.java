/*
 * Typed response wrapper whose payload holds a business number together with a signature and its
 * signature version.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BizTokenData extends ResponseDataBean<BizTokenData.PayloadBean> {

    @Data
    public static class PayloadBean {

        private String bizNo;
        private String sign;
        private String signVersion;

    }
}
