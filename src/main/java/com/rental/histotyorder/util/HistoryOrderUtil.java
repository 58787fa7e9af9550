/*
 * Static helpers for order screens. Two helpers map an integer status through its enum and report
 * true only for FINISH or REFOUND. The third gives a view focus so a scroll container is not
 * pulled to its first item.
 */
package com.rental.histotyorder.util;

import android.view.View;

import com.rental.histotyorder.enu.ChargeOrderStatus;
import com.rental.histotyorder.enu.RentalOrderStatus;

public final class HistoryOrderUtil {

    private HistoryOrderUtil() {
        // Throwing here means that even a reflective call to the private constructor fails, since
        // the class holds only static members.
        throw new IllegalAccessError("Utility class");
    }

    /**
     * 是否是完成的订单
     *
     * @param status
     * @return
     */
    public static boolean isFinishOrder(int status) {
        // Any status other than these two enum values, including one the enum does not map, gives
        // false.
        return RentalOrderStatus.get(status) == RentalOrderStatus.FINISH ||RentalOrderStatus.get(status) == RentalOrderStatus.REFOUND;
    }

    /**
     * 使列表浮动到最顶部
     *
     * @param historyOrderView
     */
    public static void scrollToTop(View historyOrderView) {

        // Focusability must be turned on first, because requestFocus does nothing on a view that
        // cannot take focus.
        historyOrderView.setFocusable(true);
        historyOrderView.setFocusableInTouchMode(true);
        /**
         * 前2句是必要条件,把焦点放到该控件上,否则 重绘之后,焦点在第一项上,scroll会重绘到第一项顶部
         */
        historyOrderView.requestFocus();
    }



    /**
     * 充电订单是否结束
     * @param status
     * @return
     */
    public static boolean isChargeFinishOrder(int status) {
        // Same test as isFinishOrder, but against charge-order statuses rather than rental ones.
        return ChargeOrderStatus.get(status) == ChargeOrderStatus.FINISH ||ChargeOrderStatus.get(status) == ChargeOrderStatus.REFOUND;
    }

}
