/*
 * Maps return-mode codes to constants whose codes are the single bits 1 to 32, declared out of
 * numeric order, each with a label.
 */
package com.rental.currentorder.enu;

public enum ReturnModeType {
    SELF_SUPPORT("自营车桩认证",1),
    OTHER_SUPPORT("第三方车桩认证",4),
    OTHER_SCAN("第三方扫码",8),
    BLUETOOTH_I_BEACON("蓝牙iBeacon",2),
    GPS_SUPPORT("GPS还车",16),
    GPS_SUPPORT_BLUETOOTH("GPS还车+蓝牙还车",32);
    private String returnType;
    private int code;

    ReturnModeType(String returnType, int code) {
        this.returnType = returnType;
        this.code = code;
    }

    public String getName() {
        return returnType;
    }

    public int getCode() {
        return code;
    }

    /**
     * Exact match only; combined bits such as 5, or unknown codes, give SELF_SUPPORT, the same as
     * a real 1.
     */
    public static ReturnModeType get(int code) {
        for (ReturnModeType type : ReturnModeType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return SELF_SUPPORT;
    }
}
