package com.rental.theme.enu;

/**
 * The business lines shown as tabs of the top menu; the name is the tab title.
 */
public enum BusinessLineTypes {
    RENTAL("租车", 1),
    CHARGE("充电", 2),
    SHARE_CAR("拼车", 3),
    DEEP_DRIVE("深度试驾", 4),
    CAR_SALE("购车", 5);

    private final String name;
    private final int code;

    BusinessLineTypes(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
