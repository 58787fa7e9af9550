/*
 * Payload holding one url string and nothing else, with Lombok-generated accessors.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserProtocolData extends ResponseDataBean<UserProtocolData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String url;
    }
}
