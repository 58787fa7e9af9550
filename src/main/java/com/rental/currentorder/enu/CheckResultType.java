package com.rental.currentorder.enu;

/**
 * Result of one return-car check item (door, trunk, light, engine, charging, shop).
 */
public enum CheckResultType {
    UN_PASS(2),
    PASS(1);

    private final int code;

    CheckResultType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
