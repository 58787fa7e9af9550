/*
 * Carries whether a coupon was selected, plus an order type string.
 */
package com.rental.theme.event;

/**
 * 类描述：可用优惠券选择后的事件回调
 */

public class CouponSelectEvent {

    private boolean couponSelect;
    /**
     * Null until setOrderType is called; the string is stored without checks.
     */
    private String orderType;

    public boolean isCouponSelect() {
        return couponSelect;
    }

    /**
     * Defaults to false, so an event that was never set reads as no selection.
     */
    public void setCouponSelect(boolean couponSelect) {
        this.couponSelect = couponSelect;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
