/*
 * Names dialog kinds with power-of-two codes and looks them up by code.
 */
package com.rental.chargeorder.enu;

public enum DialogType {
    CANCEL_ORDER("取消订单", 1),
    STIO_CHARGE("还车", 2),
    CHECK_DISTANCE("检查距离", 4),
    UN_LOCK("解锁", 8),
    TAKE_CAR("取车", 16);


    private String describe;
    private int code;

    DialogType(String describe, int code){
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
     * An unmatched code such as 3 or 0 returns CANCEL_ORDER instead of null.
     */
    public static DialogType get(int code) {
        for (DialogType locatedEnum : DialogType.values()) {
            if (locatedEnum.getCode() == code) {
                return locatedEnum;
            }
        }
        return DialogType.CANCEL_ORDER;
    }
}
