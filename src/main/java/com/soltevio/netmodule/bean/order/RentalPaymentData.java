package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalPaymentData extends ResponseDataBean<RentalPaymentData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P372 amount;
        private com.soltevio.netmodule.bean.Probes.P373 paymentId;
        private com.soltevio.netmodule.bean.Probes.P374 signedStr;
    }
}
