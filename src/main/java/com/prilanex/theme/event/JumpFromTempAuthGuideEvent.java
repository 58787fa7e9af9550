/*
 * Extends GrabDataEvent to carry an order id and an int sub-type, both set through setters that
 * return this.
 */
package com.prilanex.theme.event;

import com.rental.theme.event.GrabDataEvent;

/**
 * 类描述：临时认证引导页跳转事件
 */

public class JumpFromTempAuthGuideEvent extends GrabDataEvent {
    private String orderId;
    private int subType;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns this so the order id and sub-type can be set in one chain.
     */
    public JumpFromTempAuthGuideEvent setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * subType stays 0 until this is called; no range check is applied to the value.
     */
    public JumpFromTempAuthGuideEvent setSubType(int subType) {
        this.subType = subType;
        return this;
    }
}
