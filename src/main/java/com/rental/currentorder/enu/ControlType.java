/*
 * Maps control-channel codes 1 and 2 to the constants BLUETOOTH and NET, each with a label.
 */
package com.rental.currentorder.enu;

public enum ControlType {
    BLUETOOTH("蓝牙", 1),
    NET("网络", 2);

    private String controlType;
    private int code;

    ControlType(String controlType, int code) {
        this.controlType = controlType;
        this.code = code;
    }

    public String getName() {
        return controlType;
    }

    public int getCode() {
        return code;
    }

    /**
     * Exact code match; any code other than 2 falls back to BLUETOOTH.
     */
    public static ControlType get(int code) {
        for (ControlType type:ControlType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return BLUETOOTH;
    }
}
