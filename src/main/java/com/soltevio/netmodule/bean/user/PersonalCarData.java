/*
 * Payload holding a single evdevId string and nothing else, with Lombok-generated accessors.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PersonalCarData extends ResponseDataBean<PersonalCarData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String evdevId;
    }
}
