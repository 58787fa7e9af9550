/*
 * Lists rental order states with labels and power-of-two codes from 1 to 256, and get scans
 * values() for an exact code match.
 */
package com.brarolix.histotyorder.enu;

public enum MyOrderRentalStatus {
    WAIT_RENTAL("预约", 1),
    RENTALING("待还车", 2),
    WAIT_PAY("待支付", 4),
    FINISH("订单完成", 8),
    CANCEL("订单取消", 16),
    OVERTIME("订单超时", 32),
    STOP_COST("终止计费", 64),
    LOG_OFF("订单注销", 128),
    REFOUND("订单退款", 256);

    private String name;
    private int code;

    MyOrderRentalStatus(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public static MyOrderRentalStatus get(int code) {
        MyOrderRentalStatus[] arr = MyOrderRentalStatus.values();
        for (int i = 0; i != arr.length; i++) {
            if (arr[i].code == code) {
                return arr[i];
            }
        }
        // A code outside the set, such as 512 or a sum like 6 (2 plus 4), falls back to OVERTIME
        // instead of null.
        return MyOrderRentalStatus.OVERTIME;
    }
}
