/*
 * Ties each charging pile device state to an int code and back; get scans every constant in
 * values() and returns the one whose code is equal.
 */
package com.rental.branch.type;

public enum PileDeviceStatusType {

    /**
     * 010 is an octal literal, so OFFLINE is 8, not 10; get(10) returns null.
     */
    IDLE(01),IN_USE(02),BREAKDOWN(04),OFFLINE(010);

    private int value;

    PileDeviceStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes are 1, 2, 4 and 8, but get matches only exact values, so get(3) returns null.
     */
    public static PileDeviceStatusType get(int value){
        for (PileDeviceStatusType type:values()
                ) {
            if (type.getValue() == value){
                return type;
            }
        }
        return null;
    }
}
