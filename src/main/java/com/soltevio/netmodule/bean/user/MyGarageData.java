/*
 * Payload of an image string and a deviceId string, with Lombok-generated accessors.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class MyGarageData extends ResponseDataBean<MyGarageData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String image;
        private String deviceId;
    }
}
