/*
 * Response type whose payload class, PayloadBean, declares no fields of its own.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserCheckUploadData extends ResponseDataBean<UserCheckUploadData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
