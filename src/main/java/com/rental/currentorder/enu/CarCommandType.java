/*
 * Pairs each car remote command with an integer code (1, 2 or 4) and a display label. get maps a
 * code back to its constant.
 */
package com.rental.currentorder.enu;

public enum CarCommandType {

    UNLOCK_CAR("解锁", 1),
    LOCK_CAR("落锁", 2),
    FIND_CAR("寻车", 4),
    ERROR("出错", 0);

    private String name;
    private int    code;

    CarCommandType(String name, int code) {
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
     * Linear scan over values(). An unmatched code, for example 3, returns ERROR, which is also
     * what code 0 returns.
     */
    public static CarCommandType get(int code) {
        CarCommandType[] values = CarCommandType.values();

        for (int i = 0; i != values.length; i++) {
            if (values[i].code == code) {
                return values[i];
            }
        }

        return ERROR;
    }

}
