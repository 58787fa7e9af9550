/*
 * Links online and offline states to int codes: getValue returns a constant's code, and get
 * searches values() for the constant with that code.
 */
package com.rental.branch.type;

public enum LineStatusType {

    ONLINE(01),OFFLINE(02);

    private int value;

    LineStatusType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }

    /**
     * Returns null for codes other than 1 (ONLINE) and 2 (OFFLINE).
     */
    public static LineStatusType get(int value){
        // With two constants holding distinct codes, at most one can match.
        for (LineStatusType type:values()
             ) {
            if (type.getValue() == value){
                return type;
            }
        }
        return null;
    }
}
