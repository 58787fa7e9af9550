/*
 * Maps slot-status codes 0 to 2 to named constants, each with a readable description.
 */
package com.rental.chargeorder.enu;

public enum ChargeSoltStatus {
    CANCEL_ORDER("取消订单", 0),
    GET_CHARGE_RULES("获取计价规则", 1),
    ORDER_CONTROL("订单按钮", 2);


    private String describe;
    private int code;

    ChargeSoltStatus(String describe, int code){
        this.describe = describe;
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public int getCode() {
        return code;
    }

    /**
     * A linear search over the constants. Any unknown code, such as 5 or -1, falls back to
     * ORDER_CONTROL instead of null.
     */
    public static ChargeSoltStatus get(int code) {
        for (ChargeSoltStatus locatedEnum : ChargeSoltStatus.values()) {
            if (locatedEnum.getCode() == code) {
                return locatedEnum;
            }
        }
        return ChargeSoltStatus.ORDER_CONTROL;
    }
}
