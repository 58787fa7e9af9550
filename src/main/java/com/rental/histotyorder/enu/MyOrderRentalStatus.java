/*
 * Rental order states for order lists, each with a single-bit code from 1 to 256 and a fixed
 * Chinese label. The names and codes match RentalOrderStatus, but no string resource is held.
 */
package com.rental.histotyorder.enu;

public enum MyOrderRentalStatus {
    /**
     * 预约
     */
    WAIT_RENTAL("预约", 1),
    /**
     * 待还车
     */
    RENTALING("待还车", 2),
    /**
     * 待支付
     */
    WAIT_PAY("待支付", 4),
    /**
     * 订单完成
     */
    FINISH("订单完成", 8),
    /**
     * 订单取消
     */
    CANCEL("订单取消", 16),
    /**
     * 订单超时
     */
    OVERTIME("订单超时", 32),

    /**
     * 终止计费
     */
    STOP_COST("终止计费", 64),
    /**
     * 订单注销
     */
    LOG_OFF("订单注销", 128),
    /**
     * 订单退款
     */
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

    /**
     * Matches codes exactly, so an unmatched code such as 0 or 512 returns OVERTIME.
     */
    public static MyOrderRentalStatus get(int code) {
        for (MyOrderRentalStatus rentalStatus : values()) {
            if (rentalStatus.code == code) {
                return rentalStatus;
            }
        }
        return OVERTIME;
    }

}
