/*
 * Lists charging order states with single-bit codes from 1 to 128. get maps a code back to its
 * constant by exact equality.
 */
package com.rental.histotyorder.enu;

public enum ChargeOrderStatus {
    WAIT_CHARGE("等待充电", 1),

    CHARGING("充电中", 2),

    CHARG_ENG("正在结束充电", 4),

    WAIT_PAY("待支付", 8),

    FINISH("已完成", 16),

    CANCEL("已取消", 32),

    OVERTIME("已超时", 64),

    REFOUND("已退款", 128);

    private String name;

    private int code;

    ChargeOrderStatus(String name, int code) {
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
     * A combined value such as 3 (1|2) matches no constant and, like any unknown code, returns
     * OVERTIME.
     */
    public static ChargeOrderStatus get(int code) {
        for (ChargeOrderStatus rentalStatus : values()) {
            if (rentalStatus.code == code) {
                return rentalStatus;
            }
        }
        return OVERTIME;
    }

}
