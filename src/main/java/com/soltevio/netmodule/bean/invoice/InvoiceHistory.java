/*
 * Response whose payload is a list of past invoice applications, each with an apply time, title,
 * amount, apply state and id, all strings.
 */
package com.soltevio.netmodule.bean.invoice;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class InvoiceHistory extends ResponseDataBean<List<InvoiceHistory.PayloadBean>> {
    @Data
    public static class PayloadBean {
        private String applyTime;
        private String invoiceTitle;
        private String invoiceAmount;
        private String applyState;
        private String id;
    }
}
