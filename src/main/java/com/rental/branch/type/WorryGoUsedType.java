package com.rental.branch.type;

/**
 * The user's choice of the worry-free guarantee, stored under "USEWARRYGO". DEFAULT means no
 * choice was made yet.
 */
public enum WorryGoUsedType {
    DEFAULT(0),
    USED(1),
    UNUSED(2);

    private final int value;

    WorryGoUsedType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
