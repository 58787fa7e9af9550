/*
 * Names the two modes of the return-car button, codes 1 and 2, each with a display label. get maps
 * a code back to its mode.
 */
package com.rental.currentorder.enu;

public enum ReturnCarButtonViewType {
    STOP_USE_CAR("结束用车", 1),
    SCAN_RETURN_CAR("扫码还车", 2);


    private String name;
    private int    code;

    ReturnCarButtonViewType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * A linear scan over values(). Any code other than 2, including 0, resolves to STOP_USE_CAR.
     */
    public static ReturnCarButtonViewType get(int code) {
        ReturnCarButtonViewType[] values = ReturnCarButtonViewType.values();

        for (int i = 0; i != values.length; i++) {
            if (values[i].code == code) {
                return values[i];
            }
        }

        return STOP_USE_CAR;
    }
}
