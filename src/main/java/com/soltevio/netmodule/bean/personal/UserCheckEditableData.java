/*
 * Response type whose payload class, PayloadBean, declares no fields of its own.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserCheckEditableData extends ResponseDataBean<UserCheckEditableData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
