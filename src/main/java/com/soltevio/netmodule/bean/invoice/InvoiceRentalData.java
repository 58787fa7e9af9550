package com.soltevio.netmodule.bean.invoice;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.invoice.InvoiceRentalData;

import java.util.List;

public class InvoiceRentalData extends ResponseDataBean<InvoiceRentalData.Data> {
    @lombok.Data
    public static class Data {
        private List<InvoiceRentalData.Data> list;
        private com.soltevio.netmodule.bean.Probes.P130 bookTime;
        private com.soltevio.netmodule.bean.Probes.P131 vehicleModelName;
        private com.soltevio.netmodule.bean.Probes.P132 vno;
        private com.soltevio.netmodule.bean.Probes.P133 actualPayment;
        private com.soltevio.netmodule.bean.Probes.P134 id;
    }
}
