/*
 * Response payload with an invoice's apply state, invoice type, pay type and apply time, each held
 * as a string.
 */
package com.soltevio.netmodule.bean.invoice;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class InvoiceDetailData extends ResponseDataBean<InvoiceDetailData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String applyState;
        private String invoiceType;
        private String payType;
        private String applyTime;
    }
}
