/*
 * Response type whose payload holds one URL string for a protocol document.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ProtocolData extends ResponseDataBean<ProtocolData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String url;
    }
}
