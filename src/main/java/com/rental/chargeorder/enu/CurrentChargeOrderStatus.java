/*
 * Defines charging-order states with power-of-two codes from 1 to 64, plus a lookup from code to
 * state.
 */
package com.rental.chargeorder.enu;

public enum CurrentChargeOrderStatus {
    WAIT_CHARGE("等待充电", 1),
    CHARGING("充电中", 2),
    CHARG_ENG("停止充电", 4),
    WAIT_PAY("待支付", 8),
    FINISH("已完成", 16),
    CANCEL("已取消", 32),
    OVERTIME("已超时", 64);


    private String name;
    private int code;

    CurrentChargeOrderStatus(String name, int code){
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
     * Matches exact codes only, so a combined value such as 3 (1|2) matches nothing and returns
     * OVERTIME, as does any unknown code.
     */
    public static CurrentChargeOrderStatus get(int code) {
        for (CurrentChargeOrderStatus locatedEnum : CurrentChargeOrderStatus.values()) {
            if (locatedEnum.getCode() == code) {
                return locatedEnum;
            }
        }
        return CurrentChargeOrderStatus.OVERTIME;
    }
}
