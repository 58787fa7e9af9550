package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class OrderStatus extends ResponseDataBean<OrderStatus.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P343 type;
        private com.soltevio.netmodule.bean.Probes.P344 orderId;
    }
}
