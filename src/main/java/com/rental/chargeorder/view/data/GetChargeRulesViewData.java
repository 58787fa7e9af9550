/*
 * Holds one charging price period as four text values with plain getters and setters; nothing is
 * parsed or checked, so times and prices keep whatever form the caller sets.
 */
package com.rental.chargeorder.view.data;

import java.io.Serializable;

/**
 * 计费规则: one time span with its unit price and service price (sent in a Bundle, so Serializable)
 */
public class GetChargeRulesViewData implements Serializable {

    /**
     * All four fields start as null until set, so code that displays them must allow for null.
     */
    private String startTime;
    private String endTime;
    private String unitPrice;
    private String servicePrice;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }
}
