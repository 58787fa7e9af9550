/*
 * Wraps one consumption detail response and reports which payload fields are present, with the
 * same steps as the pay-order checks. isDataSuccess needs the response and its payload, and
 * isRequestSuccess also needs result code 0. Every field check first calls the private
 * isHavePayload. The fields read match PayJudgeData's, including cumulative time, hasCoupon,
 * hkrCoin, actualPayment and finalPayment, but there is no separate total-time check.
 */
package com.rental.currentorder.model.judge;

import com.soltevio.netmodule.bean.order.ConsumptionsDetailData;
import com.rental.theme.utils.JudgeNullUtil;

public class ConsumptionsDetailJudgeData {

    private ConsumptionsDetailData data;

    public ConsumptionsDetailJudgeData(ConsumptionsDetailData data) {
        this.data = data;
    }

    public boolean isDataSuccess() {
        return JudgeNullUtil.isObjectNotNull(this.data) && JudgeNullUtil.isObjectNotNull(this.data.getPayload());
    }

    public boolean isRequestSuccess() {
        return isDataSuccess() && this.data.getCode() == 0;
    }

    /**
     * Calls getPayload() on the response with no null test. Build this wrapper only around a
     * non-null response, or check isDataSuccess before the field checks.
     */
    private boolean isHavePayload() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload());
    }

    /**
     * Treats "0" as no cumulative time by exact string equality, so "0" gives false but "00" gives
     * true.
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

    /**
     * Reads the hasCoupon field, while isHaveCoupon above judges by the amount field.
     */
    public boolean isHaveCouponCount() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getHasCoupon());
    }

    public boolean isHaveCoinCount() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getHkrCoin());
    }

    /**
     * Takes pay presence from actualPayment, while the separate finalPayment field backs
     * isHaveFinalPayment.
     */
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
