/*
 * Maps invoice status codes to constants with display names. Each code is a distinct power of two
 * from 1 to 128, and unmatched codes fall back to CANCEL.
 */
package com.rental.invoice.enu;

public enum InvoiceStatus {

    WAIT_INVOICE("待开票", 1),WAIT_PAY("待支付", 2), FINISH("已发出", 4), CANCEL("已取消", 8),
    REJECT("已驳回", 16), AUDITING("待审核", 32), FAILURE("已失败", 64), ABANDON("已作废", 128);

    private String name;
    private int code;

    InvoiceStatus(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear scan over values(). For example, get(32) gives AUDITING, while get(0) or get(3) gives
     * CANCEL, which the history adapter then draws with its default gray badge.
     */
    public static InvoiceStatus get(int code) {
        InvoiceStatus[] values = InvoiceStatus.values();
        for (int i = 0; i != values.length; ++i) {
            if (values[i].code == code)
                return values[i];
        }
        return CANCEL;
    }

}
