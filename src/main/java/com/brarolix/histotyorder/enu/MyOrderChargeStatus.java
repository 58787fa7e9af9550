/*
 * Uses the same power-of-two codes 1 to 128 as ChargeOrderStatus with different labels, and
 * resolves a code to its constant by a linear scan over values().
 */
package com.brarolix.histotyorder.enu;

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

    public static MyOrderChargeStatus get(int code) {
        MyOrderChargeStatus[] arr = MyOrderChargeStatus.values();
        for (int i = 0; i != arr.length; i++) {
            if (arr[i].code == code) {
                return arr[i];
            }
        }
        // Unmatched codes, for example 0, 3 or 256, return OVERTIME, so the result is never null.
        return MyOrderChargeStatus.OVERTIME;
    }
}
