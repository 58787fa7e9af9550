package com.rental.theme.enu;

/**
 * The kind of order a pre-authorisation is paid for.
 */
public enum PreAuthOrderType {
    RENTAL("租车", 1),
    BOOK("预约", 2);

    private final String name;
    private final int code;

    PreAuthOrderType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
