package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

/**
 * Response type whose payload holds an order id and a type code.
 */
public class OrderStatus extends ResponseDataBean<OrderStatus.PayloadBean> {
    @Data
    public static class PayloadBean {
        /**
         * type is a boxed Integer, so it can be null, unlike a primitive int.
         */
        private Integer type;
        private String orderId;
    }
}
