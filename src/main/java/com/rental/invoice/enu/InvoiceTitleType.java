/*
 * Maps invoice title codes 1 and 2 to PERSON and COMPANY, each with a display name.
 */
package com.rental.invoice.enu;

public enum InvoiceTitleType {

    PERSON("个人", 1), COMPANY("公司", 2);

    private String name;
    private int code;

    InvoiceTitleType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code other than 1 or 2 resolves to COMPANY. For example, get(0) returns COMPANY, not
     * PERSON.
     */
    public static InvoiceTitleType get(int code) {
        InvoiceTitleType[] values = InvoiceTitleType.values();
        for (int i = 0; i != values.length; ++i) {
            if (values[i].code == code)
                return values[i];
        }
        return COMPANY;
    }

}
