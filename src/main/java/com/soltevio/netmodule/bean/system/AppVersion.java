/*
 * Response type whose payload holds url, title and description strings plus an int constraint,
 * with Lombok-generated accessors.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AppVersion extends ResponseDataBean<AppVersion.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String url;
        private String title;
        private String description;
        private int constraint;
    }
}
