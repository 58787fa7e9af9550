/*
 * Maps a branch's numeric type code (1, 2, 4 or 8) to its constant.
 */
package com.rental.commonlib.component.enums;

public enum BranchType {

    //取车
    CREATE(1),
    //保养
    MAINTENANCE(2),
    //营业
    OPERATE(4),
    //已停业
    DISABLE(8);

    private int value;

    BranchType(int value) {
        this.value = value;
    }

    /**
     * Matches exact codes only, so 3 or any unknown code gives null.
     */
    public static BranchType get(int value) {

        for (BranchType rawType : BranchType.values()) {
            if (rawType.getValue() == value) {
                return rawType;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
