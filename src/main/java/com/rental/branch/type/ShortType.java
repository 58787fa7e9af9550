/*
 * Sort categories with int codes 1 to 5, written as octal literals equal to decimal. get maps a
 * code back to its constant.
 */
package com.rental.branch.type;

public enum ShortType {

    USEABLE(01),OCCUPIED(02),OFFLINE(03),MAINTENANCE(04),CREATING(05);

    private int value;

    ShortType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan; a code outside 1 to 5, such as 6, returns null rather than throwing.
     */
    public static ShortType get(int value){
        for (ShortType type:values()
             ) {
            if (type.getValue() == value){
                return type;
            }
        }
        return null;
    }
}
