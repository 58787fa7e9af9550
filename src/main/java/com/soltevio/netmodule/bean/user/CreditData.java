/*
 * Response type whose PayloadBean declares no fields, so the payload keeps no values.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CreditData extends ResponseDataBean<CreditData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
