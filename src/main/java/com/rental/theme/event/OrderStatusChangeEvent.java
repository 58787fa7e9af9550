/*
 * Carries two public booleans about the order UI; only showCurrentOrderBtn also has accessors.
 */
package com.rental.theme.event;

/**
 * 类描述：订单状态转变通知
 */

public class OrderStatusChangeEvent {
    public boolean showCurrentOrderBtn;
    /**
     * Has no accessor, so senders and receivers read and write the field directly; the initializer
     * restates the false default.
     */
    public boolean hideOrderCard = false;

    public boolean isShowCurrentOrderBtn() {
        return showCurrentOrderBtn;
    }

    public void setShowCurrentOrderBtn(boolean showCurrentOrderBtn) {
        this.showCurrentOrderBtn = showCurrentOrderBtn;
    }
}
