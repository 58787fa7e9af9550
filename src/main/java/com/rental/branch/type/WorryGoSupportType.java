package com.rental.branch.type;

/**
 * Whether a vehicle offers the worry-free guarantee (the aerSupport value the server sends).
 */
public enum WorryGoSupportType {
    UNSUPPORT(0),
    SUPPORT(1);

    private final int value;

    WorryGoSupportType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
