/*
 * Maps item availability to int codes 1 and 2. The leading zeros make these octal literals, which
 * equal decimal for digits below 8.
 */
package com.rental.branch.type;

public enum CanUseStatusType {

    AVAILABLE(01),UNAVAILABLE(02);

    private int value;

    CanUseStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    /**
     * Linear scan over the values; an unknown code such as 3 returns null, so callers must check.
     */
    public static CanUseStatusType get(int value){
        for (CanUseStatusType type:values()
                ) {
            if (type.getValue() == value){
                return type;
            }
        }
        return null;
    }
}
