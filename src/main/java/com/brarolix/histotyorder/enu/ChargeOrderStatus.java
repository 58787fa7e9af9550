/*
 * Enumerates charging order states, each with a label and a distinct power-of-two code from 1 to
 * 128, and maps a numeric code back to its constant.
 */
package com.brarolix.histotyorder.enu;

/**
 * 充电订单状态
 */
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

    public static ChargeOrderStatus get(int code) {
        ChargeOrderStatus[] arr = ChargeOrderStatus.values();
        for (int i = 0; i != arr.length; i++) {
            if (arr[i].code == code) {
                return arr[i];
            }
        }
        // Lookup compares exact values, so a combined value like 3 (1 plus 2) or any unknown code
        // matches nothing and yields OVERTIME.
        return ChargeOrderStatus.OVERTIME;
    }
}
