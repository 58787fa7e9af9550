package com.rental.map.type;

/**
 * A branch's state; the values are bits.
 */
public enum BranchType {
    CREATE(1), MAINTENANCE(2), OPERATE(4), DISABLE(8);

    private final int value;

    BranchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state of this value, or null for an unknown one. */
    public static BranchType get(int value) {
        for (BranchType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
