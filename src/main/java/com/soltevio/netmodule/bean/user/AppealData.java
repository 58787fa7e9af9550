/*
 * Response type whose payload carries a single commandId string, with Lombok-generated accessors.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AppealData extends ResponseDataBean<AppealData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String commandId;
    }
}
