/*
 * Maps reservation order states to fixed integer codes 1 to 13, each paired with a label and a
 * string resource id. get turns a numeric code back into a constant, and getMessage resolves that
 * constant's localized text through a Context.
 */
package com.brarolix.histotyorder.enu;

import android.content.Context;

import com.brarolix.histotyorder.R;

/**
 * 预约订单状态
 */
public enum BookOrderStatus {
    WAIT_PRE_PAY("待付预约费", 1, R.string.wait_pre_pay),
    BOOK_OVER_TIME("预约超时", 2, R.string.book_over_time),
    CANCEL_BOOK("预约取消", 3, R.string.already_cancel),
    REBACK_PRE_COST("已退预约费", 4, R.string.reback_pre_cost),
    CANCEL("注销", 5, R.string.already_log_off),
    BOOK_SUCCESS("预约成功", 6, R.string.book_success),
    WAIT_TAKE_CAR("待取车", 7, R.string.wait_take_car),
    TAKE_CAR_OVERTIME("取车超时", 8, R.string.already_overtime),
    WAIT_REBACK("待还车", 9, R.string.rentaling_now),
    WAIT_PAY("租车费待支付", 10, R.string.order_wait_pay),
    REBACK_RENTAL_COST("租车费已退款", 11, R.string.refund),
    STOP_COST("租车终止计费", 12, R.string.stop_cost),
    FINISH("已完成", 13, R.string.already_finish);

    private String name;
    private int code;
    /**
     * Holds an Android string resource id that getMessage reads; several constants reuse ids also
     * used by RentalOrderStatus, such as R.string.stop_cost.
     */
    private int serverCode;

    BookOrderStatus(String name, int code, int serverCode) {
        this.name = name;
        this.code = code;
        this.serverCode = serverCode;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Needs the Context only to reach resources; for example WAIT_TAKE_CAR resolves
     * R.string.wait_take_car in the current locale.
     */
    public String getMessage(Context context) {
        return context.getResources().getString(serverCode);
    }

    public static BookOrderStatus get(int code) {
        BookOrderStatus[] arr = BookOrderStatus.values();
        for (int i = 0; i != arr.length; i++) {
            if (arr[i].code == code) {
                return arr[i];
            }
        }
        // Any code with no match, such as 0 or 14, falls back to BOOK_OVER_TIME rather than null,
        // so callers always get a constant.
        return BookOrderStatus.BOOK_OVER_TIME;
    }
}
