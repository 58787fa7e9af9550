/*
 * Payload of three strings (a title, a description and an imgUrl), with Lombok-generated
 * accessors.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class DriveScoreShareData extends ResponseDataBean<DriveScoreShareData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String title;
        private String description;
        private String imgUrl;
    }
}
