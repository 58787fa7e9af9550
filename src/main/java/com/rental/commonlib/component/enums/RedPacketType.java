/*
 * Maps the integer codes 1 and 2 to the two red packet kinds, and back from a code to its
 * constant.
 */
package com.rental.commonlib.component.enums;

public enum RedPacketType {

    //取车
    TAKE_VEHICLE(1),
    //还车
    RETURN_VEHICLE(2);

    private int value;

    RedPacketType(int value) {
        this.value = value;
    }

    public static RedPacketType get(int value) {

        // Scans each constant in declaration order; a code matching none, such as 0 or 3, returns
        // null, so callers must check the result.
        for (RedPacketType rawType : RedPacketType.values()) {
            if (rawType.getValue() == value) {
                return rawType;
            }
        }
        return null;
    }

    /**
     * Returns the numeric code: 1 for TAKE_VEHICLE, 2 for RETURN_VEHICLE.
     */
    public int getValue() {
        return value;
    }
}
