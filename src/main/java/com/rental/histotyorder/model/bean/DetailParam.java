package com.rental.histotyorder.model.bean;

/**
 * What a click on a history order row passes on: the order id, its status code, whether it is
 * still the current order and whether it may be evaluated. Both flags default to false.
 */
public class DetailParam {
    private String orderId;
    private int orderType;
    private boolean currentOrder;
    private boolean needEvaluate;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isCurrentOrder() {
        return currentOrder;
    }

    public void setCurrentOrder(boolean currentOrder) {
        this.currentOrder = currentOrder;
    }

    public boolean isNeedEvaluate() {
        return needEvaluate;
    }

    public void setNeedEvaluate(boolean needEvaluate) {
        this.needEvaluate = needEvaluate;
    }
}
