package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalPaymentStatusData extends ResponseDataBean<RentalPaymentStatusData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P375 errorStatus;
        private com.soltevio.netmodule.bean.Probes.P376 errorMsg;
    }
}
