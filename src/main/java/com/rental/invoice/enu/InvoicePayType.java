/*
 * Maps payment-method codes 1, 2 and 4 to constants that each carry a display name. get scans the
 * constants in order and falls back to DELIVERY when no code matches.
 */
package com.rental.invoice.enu;

public enum InvoicePayType {

    ALI("支付宝", 1), WECHAT("微信", 2), DELIVERY("货到付款", 4);

    private String name;
    private int code;

    InvoicePayType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the first constant whose code equals the argument. For example, get(2) gives WECHAT,
     * while get(3) gives DELIVERY.
     */
    public static InvoicePayType get(int code) {
        InvoicePayType[] values = InvoicePayType.values();
        for (int i = 0; i != values.length; ++i) {
            if (values[i].code == code)
                return values[i];
        }
        return DELIVERY;
    }

    public String getName() {
        return name;
    }

}
