/*
 * Maps business type codes 1, 2 and 3 to RENTAL, CHARGE and BOOK.
 */
package com.rental.invoice.enu;

public enum InvoiceType {

    RENTAL("租车", 1), CHARGE("充电", 2), BOOK("预约", 3);

    private String name;
    private int code;

    InvoiceType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes resolve to RENTAL. For example, get(5) returns RENTAL.
     */
    public static InvoiceType get(int code) {
        InvoiceType[] values = InvoiceType.values();
        for (int i = 0; i != values.length; ++i) {
            if (values[i].code == code)
                return values[i];
        }
        return RENTAL;
    }

}
