/*
 * Names the confirm dialogs of the current order by integer code. RETURN_CAR and RETURN_CAR_SCAN
 * share one label but have codes 2 and 22.
 */
package com.rental.currentorder.enu;

public enum DialogType {
    CANCEL_ORDER("取消订单", 1),
    RETURN_CAR("还车", 2),
    RETURN_CAR_SCAN("还车", 22),
    CHECK_DISTANCE("检查距离", 4),
    UN_LOCK("解锁", 8),
    TAKE_CAR("取车", 16),
    FIND_CAR("寻车", 32);

    private String describe;
    private int code;

    private DialogType(String describe, int code) {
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
     * Looks constants up by code only. An unknown code, for example 64, falls back to
     * CANCEL_ORDER.
     */
    public static DialogType get(int code) {
        for (DialogType c : DialogType.values()) {
            if (c.code == code) {
                return c;
            }
        }
        return CANCEL_ORDER;
    }
}
