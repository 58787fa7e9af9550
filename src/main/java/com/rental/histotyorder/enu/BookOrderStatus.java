/*
 * Maps booking order status codes 1 to 13 to a fixed Chinese label and a string resource that
 * getMessage shows. get turns a numeric code back into a constant.
 */
package com.rental.histotyorder.enu;

import android.content.Context;

import com.rental.histotyorder.R;

public enum BookOrderStatus {

    /**
     * 待付预约费
     */
    WAIT_PRE_PAY("待付预约费", 1, R.string.wait_pre_pay),
    /**
     * 预约超时
     */
    BOOK_OVER_TIME("预约超时", 2, R.string.book_over_time),

    /**
     * 预约取消
     */
    CANCEL_BOOK("预约取消", 3, R.string.already_cancel),
    /**
     * 已退预约费
     */
    REBACK_PRE_COST("已退预约费", 4, R.string.reback_pre_cost),
    /**
     * 注销
     */
    CANCEL("注销", 5, R.string.already_log_off),
    /**
     * 预约成功
     */
    BOOK_SUCCESS("预约成功", 6, R.string.book_success),

    /**
     * 待取车
     */
    WAIT_TAKE_CAR("待取车", 7, R.string.wait_take_car),
    /**
     * 取车超时
     */
    TAKE_CAR_OVERTIME("取车超时", 8, R.string.already_overtime),
    /**
     * 待还车
     */
    WAIT_REBACK("待还车", 9, R.string.rentaling_now),

    /**
     * 租车费待支付
     */
    WAIT_PAY("租车费待支付", 10, R.string.order_wait_pay),
    /**
     * 租车费已退款
     */
    REBACK_RENTAL_COST("租车费已退款", 11, R.string.refund),

    /**
     * 租车终止计费
     */
    STOP_COST("租车终止计费", 12, R.string.stop_cost),

    /**
     * 已完成
     */
    FINISH("已完成", 13, R.string.already_finish);


    /**
     * A fixed label that is not localized; getMessage gives the resource-based text.
     */
    private String name;

    private int code;

    /**
     * Holds the third constructor argument, which is a string resource id. Several ids are shared
     * with RentalOrderStatus, for example wait_take_car.
     */
    private int serverCode;

    BookOrderStatus(String name, int code, int serverValue) {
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
        // Resolved through the context's resources, so the text follows the current configuration.
        return context.getResources().getString(this.serverCode);
    }

    /**
     * Scans values() in order. Any code outside 1 to 13, for example 0 or 14, returns
     * BOOK_OVER_TIME instead of null.
     */
    public static BookOrderStatus get(int code) {
        for (BookOrderStatus rentalStatus : values()) {
            if (rentalStatus.code == code) {
                return rentalStatus;
            }
        }
        return BOOK_OVER_TIME;
    }
}
