package com.rental.pay.type;

/**
 * The kind of order being paid; the code is the orderType the pay endpoints take.
 */
public enum ORDERTYPE {
    RENTAL("1"), CHARGE("2"), BOOK("3");

    private String code;

    ORDERTYPE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
