package com.soltevio.netmodule.bean.invoice;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class InvoiceDetailData extends ResponseDataBean<InvoiceDetailData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P121 applyState;
        private com.soltevio.netmodule.bean.Probes.P122 invoiceType;
        private com.soltevio.netmodule.bean.Probes.P123 payType;
        private com.soltevio.netmodule.bean.Probes.P124 applyTime;
    }
}
