/*
 * Payload holding one result string and nothing else, with Lombok-generated accessors.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UpdateCreditData extends ResponseDataBean<UpdateCreditData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String result;
    }
}
