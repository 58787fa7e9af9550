/*
 * Response wrapper for confirming a pre-authorisation; its payload class declares no fields, so
 * nothing in the payload is kept in typed form.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ConfirmPreAuthResultData extends ResponseDataBean<ConfirmPreAuthResultData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
