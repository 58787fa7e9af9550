/*
 * Gives presence checks over a rental-order history response, letting display code test each
 * payload field before reading it. Each public method chains isHavePayload with one payload getter
 * through short-circuit &&. The getter therefore runs only after netData and its payload have
 * passed JudgeNullUtil.isObjectNotNull. The class keeps only the reference supplied to the
 * constructor and works out every answer again on each call.
 */
package com.brarolix.histotyorder.model.judge;

import com.soltevio.netmodule.bean.order.HistoryRentalOrderData;
import com.rental.theme.utils.JudgeNullUtil;

public class JudgeMyOrderRental {
    /**
     * Stored without a check; a missing value is dealt with later by isHavePayload.
     */
    private HistoryRentalOrderData netData;

    public JudgeMyOrderRental(HistoryRentalOrderData netData) {
        this.netData = netData;
    }

    /**
     * 判断数据是否有Payload
     */
    private boolean isHavePayload() {
        // Order matters: netData is tested before getPayload() is called on it, and && skips the
        // second test when the first fails.
        return JudgeNullUtil.isObjectNotNull(netData) &&
                JudgeNullUtil.isObjectNotNull(netData.getPayload());
    }
    /**
     * 是否有车牌号
     */
    public boolean isHaveVno() {
        return isHavePayload() &&
                JudgeNullUtil.isObjectNotNull(netData.getPayload().getVno());

    }
    /**
     * 是否有车型
     */
    public boolean isHaveCarModel() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getVehicleModel());

    }
    /**
     * 是否有车照片
     */
    public boolean isHaveCarPic() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getPictureUrl());

    }

    /**
     * 是否有租车起点门店
     */
    public boolean isHaveStartRentalShop() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getStartRentalShopName());

    }

    /**
     * 是否有租车终点门店
     */
    public boolean isHaveEndRentalShop() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getEndRentalShopName());

    }

    /**
     * 是否时间费用评价标签
     */
    public boolean isHaveAppStyles() {
        return isHavePayload() &&
                JudgeNullUtil.isObjectNotNull(netData.getPayload().getAppStyles());
    }

    /**
     * 是否有租车费用
     */
    public boolean isHaveTimeCost() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getTimeCost());

    }

    /**
     * 是否有租车单价明细列表
     */
    public boolean isHaveTimeSlotList() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getTimeSlotList());

    }

    /**
     * 是否有租车里程
     */
    public boolean isHaveRunningMileage() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getRunningMileage());

    }

    /**
     * 是否有计价里程
     */
    public boolean isHaveMileageCostMoney() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getMileageCost());

    }

    /**
     * 是否有消费的钱（账单）
     */
    public boolean isHaveConsumeption() {
        // Checks getRentalCost(), the billed rental cost, while isHaveDisbursement tests the
        // actual payment amount; the two give independent answers.
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getRentalCost());

    }

    /**
     * 是否有优惠券的钱
     */
    public boolean isHaveCoupon() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getCouponAmount());

    }

    /**
     * 是否有哈币的钱
     */
    public boolean isHaveCoin() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getHkcoin());

    }

    /**
     * 是否有实际支付的钱
     */
    public boolean isHaveDisbursement() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getActualPayment());

    }

    /**
     * 是否有动作数据列表
     */
    public boolean isHaveActionList() {
        // Only whether the action list reference exists is checked; its contents are left to the
        // caller.
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getActionList());
    }

    /**
     * 是否有计价里程明细
     */
    public boolean isHaveMileageList() {
        // Tests the mileage cost detail object, whereas isHaveMileageCostMoney tests the mileage
        // cost amount; either can be present without the other.
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getMileageCostDetail());
    }
}
