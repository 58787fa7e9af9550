/*
 * Response payload holding a single operation id string.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CarComandkData extends ResponseDataBean<CarComandkData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String operationId;
    }
}
