/*
 * Response type whose payload class, PayloadBean, declares no fields of its own, so it carries no
 * data.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class QueryNearCarOrderData extends ResponseDataBean<QueryNearCarOrderData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
