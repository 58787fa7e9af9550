package com.rental.map.type;

/**
 * A branch's return flag: the vehicle goes back to the branch it was taken from, or to any branch.
 */
public enum BranchReturnModeType {
    SAME_RETURN(1), FREEDOM_RETURN(2);

    private final int value;

    BranchReturnModeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
