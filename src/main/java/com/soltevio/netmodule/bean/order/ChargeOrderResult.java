/*
 * Response payload holding only a charge order's id, as a string.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ChargeOrderResult extends ResponseDataBean<ChargeOrderResult.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String id;
    }
}
