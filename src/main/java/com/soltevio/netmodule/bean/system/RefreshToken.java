/*
 * Response type whose PayloadBean declares no fields, so the payload keeps no values.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RefreshToken extends ResponseDataBean<RefreshToken.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
