/*
 * Maps rental order states to power-of-two codes 1 to 256, each with a label and a string resource
 * id. get turns a code into a constant, and getMessage turns that constant into localized text
 * through a Context.
 */
package com.brarolix.histotyorder.enu;

import android.content.Context;

import com.brarolix.histotyorder.R;

/**
 * 订单状态
 */
public enum RentalOrderStatus {
    WAIT_RENTAL("等待取车", 1, R.string.wait_take_car),
    RENTALING("使用中", 2, R.string.rentaling_now),
    WAIT_PAY("待支付", 4, R.string.order_wait_pay),
    FINISH("已完成", 8, R.string.already_finish),
    CANCEL("已取消", 16, R.string.already_cancel),
    OVERTIME("已超时", 32, R.string.already_overtime),
    STOP_COST("终止计费", 64, R.string.stop_cost),
    LOG_OFF("已注销",128, R.string.already_log_off),
    REFOUND("已退款", 256, R.string.refund);

    private String name;
    private int code;
    /**
     * Android string resource id read by getMessage, for example R.string.refund for REFOUND.
     */
    private int serverCode;

    RentalOrderStatus(String name, int code, int serverCode) {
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
     * Only the Context's resources are used, so any live Context resolves the same text for the
     * current locale.
     */
    public String getMessage(Context context) {
        return context.getResources().getString(serverCode);
    }

    public static RentalOrderStatus get(int code) {
        RentalOrderStatus[] arr = RentalOrderStatus.values();
        for (int i = 0; i != arr.length; i++) {
            if (arr[i].code == code) {
                return arr[i];
            }
        }
        // No exact match, as for 0 or 3, returns OVERTIME, so getMessage on the result never sees
        // null.
        return RentalOrderStatus.OVERTIME;
    }
}
