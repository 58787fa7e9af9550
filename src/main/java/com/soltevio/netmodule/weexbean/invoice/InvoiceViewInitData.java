/*
 * Response holding the initial invoice amount and order type for the invoice view, both as raw
 * strings.
 */
package com.soltevio.netmodule.weexbean.invoice;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;

/**
 * 发票金额初始化数据
 */
public class InvoiceViewInitData extends ResponseDataBean<InvoiceViewInitData.PayloadBean> implements Serializable {

    public static class PayloadBean{
        /**
         * The amount stays text, so the caller parses or formats it; it is null until set.
         */
        private String invoiceAmount;
        private String orderType;

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }
}
