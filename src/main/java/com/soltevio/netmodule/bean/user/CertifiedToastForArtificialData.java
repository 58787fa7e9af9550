/*
 * Response type whose payload carries one toast URL string, with Lombok generating the payload's
 * accessors and value equality.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class CertifiedToastForArtificialData extends ResponseDataBean<CertifiedToastForArtificialData.PayloadBean> {


    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class PayloadBean {
        private String toastUrl;
    }
}
