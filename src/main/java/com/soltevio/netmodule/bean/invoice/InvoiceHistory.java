package com.soltevio.netmodule.bean.invoice;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class InvoiceHistory extends ResponseDataBean<InvoiceHistory.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P125 applyTime;
        private com.soltevio.netmodule.bean.Probes.P126 invoiceTitle;
        private com.soltevio.netmodule.bean.Probes.P127 invoiceAmount;
        private com.soltevio.netmodule.bean.Probes.P128 applyState;
        private com.soltevio.netmodule.bean.Probes.P129 id;
    }
}
