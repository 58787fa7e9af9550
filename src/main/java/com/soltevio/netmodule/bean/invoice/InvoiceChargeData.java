package com.soltevio.netmodule.bean.invoice;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.invoice.InvoiceChargeData;

import java.util.List;

public class InvoiceChargeData extends ResponseDataBean<InvoiceChargeData.Data> {
    @lombok.Data
    public static class Data {
        private List<InvoiceChargeData.Data> list;
        private com.soltevio.netmodule.bean.Probes.P116 orderStartTime;
        private com.soltevio.netmodule.bean.Probes.P117 rentalShopName;
        private com.soltevio.netmodule.bean.Probes.P118 anchorName;
        private com.soltevio.netmodule.bean.Probes.P119 disbursements;
        private com.soltevio.netmodule.bean.Probes.P120 id;
    }
}
