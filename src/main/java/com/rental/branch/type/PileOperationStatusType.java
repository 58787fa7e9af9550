/*
 * Gives each pile operation state an int code, 1 for OPERATE and 2 for MAINTENANCE, with get
 * mapping a code back to its constant.
 */
package com.rental.branch.type;

public enum PileOperationStatusType {

    /**
     * 01 and 02 are octal literals, but they equal decimal 1 and 2.
     */
    OPERATE(01),MAINTENANCE(02);

    private int value;

    PileOperationStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code other than OPERATE (1) or MAINTENANCE (2).
     */
    public static PileOperationStatusType get(int value){
        for (PileOperationStatusType type:values()
             ) {
            if (type.getValue() == value){
                return type;
            }
        }
        return null;
    }
}
