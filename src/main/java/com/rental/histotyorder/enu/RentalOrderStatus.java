/*
 * Rental order states with single-bit codes from 1 to 256, each paired with a fixed Chinese label
 * and a string resource id for display. get maps a numeric code to a constant, and getMessage
 * turns the constant into localized text through a Context.
 */
package com.rental.histotyorder.enu;

import android.content.Context;

import com.rental.histotyorder.R;

public enum RentalOrderStatus {

    /**
     * 等待取车
     */
    WAIT_RENTAL("等待取车", 1, R.string.wait_take_car),
    /**
     * 使用中
     */
    RENTALING("使用中", 2, R.string.rentaling_now),
    /**
     * 待支付
     */
    WAIT_PAY("待支付", 4, R.string.order_wait_pay),
    /**
     * 已完成
     */
    FINISH("已完成", 8, R.string.already_finish),
    /**
     * 已取消
     */
    CANCEL("已取消", 16, R.string.already_cancel),
    /**
     * 已超时
     */
    OVERTIME("已超时", 32, R.string.already_overtime),

    /**
     * 终止计费
     */
    STOP_COST("终止计费", 64, R.string.stop_cost),
    /**
     * 已注销
     */
    LOG_OFF("已注销", 128, R.string.already_log_off),
    /**
     * 已退款
     */
    REFOUND("已退款", 256, R.string.refund);

    private String name;

    private int code;

    /**
     * Holds the string resource id that getMessage passes to getString.
     */
    private int serverCode;

    RentalOrderStatus(String name, int code, int serverValue) {
        this.name = name;
        this.code = code;
        this.serverCode = serverValue;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public String getMessage(Context context) {
        return context.getResources().getString(this.serverCode);
    }

    /**
     * Only an exact code match counts, so 0 or a combined value like 12 (4|8) returns OVERTIME and
     * never null.
     */
    public static RentalOrderStatus get(int code) {
        for (RentalOrderStatus rentalStatus : values()) {
            if (rentalStatus.code == code) {
                return rentalStatus;
            }

        }
        return OVERTIME;
    }
}
