/*
 * Wraps one pay-rental-order response and reports which of its payload fields are present, so
 * callers can branch on them. isDataSuccess checks that the response and its payload exist, and
 * isRequestSuccess adds a result code of 0. Every field check first passes through the private
 * isHavePayload, then tests its own field with JudgeNullUtil.
 */
package com.brarolix.currentorder.model.judge;

import com.soltevio.netmodule.bean.order.PayRentalOrderData;
import com.rental.theme.utils.JudgeNullUtil;

public class PayJudgeData {

    private PayRentalOrderData data;

    public PayJudgeData(PayRentalOrderData data) {
        this.data = data;
    }

    public boolean isDataSuccess() {
        return JudgeNullUtil.isObjectNotNull(this.data) && JudgeNullUtil.isObjectNotNull(this.data.getPayload());
    }

    public boolean isRequestSuccess() {
        return isDataSuccess() && this.data.getCode() == 0;
    }

    /**
     * Reads the payload without testing the response itself, so a null response throws
     * NullPointerException here and in every field check. isDataSuccess is the test that tolerates
     * a null response.
     */
    private boolean isHavePayload() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload());
    }

    /**
     * Compares the exact string "0", so "0" returns false while "00" or "0.0" still return true. A
     * null time is already excluded by the test before it.
     */
    public boolean isHaveCumulativeTime() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getCumulativeTime()) && !"0"
                .equals(this.data.getPayload().getCumulativeTime());
    }

    public boolean isHaveRentalTime() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getRentalTime());
    }

    public boolean isHaveTotalMileage() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getActualMileage());
    }

    /**
     * Reads the same rental time field as isHaveRentalTime, so both always give the same answer.
     */
    public boolean isHaveTotalTime() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getRentalTime());
    }

    public boolean isHaveTimeCost() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getTimeCost());
    }

    public boolean isHaveMileageCost() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getMileageCost());
    }

    public boolean isHaveRentalCost() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getRentalCost());
    }

    /**
     * Coupon presence is judged from the amount field; isHaveCouponCount below reads the separate
     * hasCoupon field.
     */
    public boolean isHaveCoupon() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getAmount());
    }

    public boolean isHaveCouponCount() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getHasCoupon());
    }

    public boolean isHaveCoinCount() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getHkrCoin());
    }

    public boolean isHavePay() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getActualPayment());
    }

    public boolean isHaveBalance() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getBalance());
    }

    public boolean isHaveTimeSoltList() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getTimeSlotDetail());
    }

    public boolean isHaveMileageList() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getMileageCostDetail());
    }

    public boolean isHaveUseableDiscount() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getUsableDiscount());
    }

    public boolean isHaveHkCoinAmount() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getHkCoinAmount());
    }

    public boolean isHaveFinalPayment() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getFinalPayment());
    }
}
