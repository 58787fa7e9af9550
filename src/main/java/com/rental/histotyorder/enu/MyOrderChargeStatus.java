/*
 * Uses the same bit codes, 1 to 128, as ChargeOrderStatus but with order-oriented labels. get
 * returns the constant whose code equals the input.
 */
package com.rental.histotyorder.enu;

public enum MyOrderChargeStatus {
    WAIT_CHARGE("等待充电", 1),

    CHARGING("充电中", 2),

    CHARG_ENG("停止充电", 4),

    WAIT_PAY("待支付", 8),

    FINISH("订单完成", 16),

    CANCEL("订单取消", 32),

    OVERTIME("订单超时", 64),

    REFOUND("订单退款", 128);

    private String name;

    private int code;

    MyOrderChargeStatus(String name, int code) {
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
     * Unknown codes, including 0 or combinations like 6, return OVERTIME (64) and never null.
     */
    public static MyOrderChargeStatus get(int code) {
        for (MyOrderChargeStatus rentalStatus : values()) {
            if (rentalStatus.code == code) {
                return rentalStatus;
            }
        }
        return OVERTIME;
    }

}
