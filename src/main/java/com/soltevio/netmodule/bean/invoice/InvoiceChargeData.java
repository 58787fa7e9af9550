/*
 * Response payload listing charge orders for invoicing. Each Data entry has a start time, shop
 * name, anchorName, disbursements and id, all strings.
 */
package com.soltevio.netmodule.bean.invoice;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class InvoiceChargeData extends ResponseDataBean<InvoiceChargeData.PayloadBean> {
    /**
     * The annotation is written as lombok.Data in full because this nested class is itself named
     * Data.
     */
    @lombok.Data
    public static class Data {
        private String orderStartTime;
        private String rentalShopName;
        private String anchorName;
        private String disbursements;
        private String id;
    }

    @lombok.Data
    public static class PayloadBean {
        private List<Data> list;
    }
}
