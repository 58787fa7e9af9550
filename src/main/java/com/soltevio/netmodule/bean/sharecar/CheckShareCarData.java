/*
 * Wraps a single payload, an order id and type, in the generic ResponseDataBean envelope.
 */
package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CheckShareCarData extends ResponseDataBean<CheckShareCarData.PayloadBean> {

    @Data
    public static class PayloadBean {
        private String peOrderId;
        private int type;
    }

}
