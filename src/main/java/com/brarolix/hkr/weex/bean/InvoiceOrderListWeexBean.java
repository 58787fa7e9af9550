package com.brarolix.hkr.weex.bean;

import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.List;

/**
 * The answer to the invoice order list page: code 0 with the rows, or -1 with the rows it had.
 */
public class InvoiceOrderListWeexBean {

    private int code;
    private List<InvoiceListViewData> payload;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<InvoiceListViewData> getPayload() {
        return payload;
    }

    public void setPayload(List<InvoiceListViewData> payload) {
        this.payload = payload;
    }
}
