/*
 * Response payload listing rental orders for invoicing, each with a booking time, model name, vno,
 * actual payment and id, all strings.
 */
package com.soltevio.netmodule.bean.invoice;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class InvoiceRentalData extends ResponseDataBean<InvoiceRentalData.PayloadBean> {
    /**
     * The annotation is spelled lombok.Data in full since this nested class takes the name Data.
     */
    @lombok.Data
    public static class Data {
        private String bookTime;
        private String vehicleModelName;
        private String vno;
        private String actualPayment;
        private String id;
    }

    @lombok.Data
    public static class PayloadBean {
        private List<Data> list;
    }
}
