/*
 * Branch types, each with its own power-of-two value; get turns a value back into its type.
 */
package com.rental.branch.type;

public enum BranchType {

    CREATE(01),MAINTENANCE(02),OPERATE(04),DISABLE(8);

    private int value;

    BranchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only an exact value matches, so a sum such as 3 (1 plus 2) returns null.
     */
    public static BranchType get(int value){
        for (BranchType type:values()
             ) {
            if (type.getValue() == value){
                return type;
            }
        }
        return null;
    }

}
