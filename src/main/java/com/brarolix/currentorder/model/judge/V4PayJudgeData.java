/*
 * Wraps one rental pay details response and reports which payload fields are present, with the
 * same layout as the other pay checks. isDataSuccess needs a response and a payload,
 * isRequestSuccess adds a result code of 0, and each field check goes through the private
 * isHavePayload first. Several checks here read different fields from their same-named
 * counterparts. Coupon count reads couponNum, coin count reads hkCoin and final payment reads
 * finalCost. The pay check reuses the rental cost field, and the balance check reuses the amount
 * field.
 */
package com.brarolix.currentorder.model.judge;

import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.rental.theme.utils.JudgeNullUtil;

public class V4PayJudgeData {
    private RentalPayDetails data;

    public V4PayJudgeData(RentalPayDetails data) {
        this.data = data;
    }

    public boolean isDataSuccess() {
        return JudgeNullUtil.isObjectNotNull(this.data) && JudgeNullUtil.isObjectNotNull(this.data.getPayload());
    }

    public boolean isRequestSuccess() {
        return isDataSuccess() && this.data.getCode() == 0;
    }

    /**
     * Has no test on the response itself, so a null response throws NullPointerException from here
     * and from every field check that calls it.
     */
    private boolean isHavePayload() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload());
    }

    public boolean isHaveRentalTime() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getRentalTime());
    }

    public boolean isHaveTotalMileage() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getActualMileage());
    }

    /**
     * Reads the same field as isHaveRentalTime, so the two always agree.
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

    public boolean isHaveCoupon() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getAmount());
    }

    public boolean isHaveCouponCount() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getCouponNum());
    }

    public boolean isHaveCoinCount() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getHkCoin());
    }

    /**
     * Reads rental cost, so it always matches isHaveRentalCost.
     */
    public boolean isHavePay() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getRentalCost());
    }

    /**
     * Reads amount, so it always matches isHaveCoupon. The base amount has its own check in
     * isHaveBaseBalance.
     */
    public boolean isHaveBalance() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getAmount());
    }

    public boolean isHaveBaseBalance() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getBaseAmount());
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

    public boolean isHaveCouponNumDesc() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getCouponNumDesc());
    }

    public boolean isHaveFinalPayment() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getFinalCost());
    }

    /**
     * Checks the presence of the shared deduction detail, which only this class among the judge
     * classes checks.
     */
    public boolean isHaveShareCarList(){
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getSharedDeductDetail());
    }
}
