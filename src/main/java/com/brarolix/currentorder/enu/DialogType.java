/*
 * Maps dialog codes to constants with a label; every code is a single bit except RETURN_CAR_SCAN's
 * 22, which shares RETURN_CAR's label.
 */
package com.brarolix.currentorder.enu;

public enum  DialogType {
    CANCEL_ORDER("取消订单",1),
    RETURN_CAR("还车",2),
    RETURN_CAR_SCAN("还车",22),
    CHECK_DISTANCE("检查距离",4),
    UN_LOCK("解锁",8),
    TAKE_CAR("取车",16),
    FIND_CAR("寻车",32);
    private String describe;
    private int code;

    DialogType(String describe, int code) {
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
     * Compares codes for equality only, so 22 resolves to RETURN_CAR_SCAN, not to its bits, and an
     * unknown code gives CANCEL_ORDER.
     */
    public static DialogType get(int code){
        for (DialogType type:DialogType.values()){
            if (type.getCode()==code){
                return type;
            }
        }
        return CANCEL_ORDER;
    }

}
