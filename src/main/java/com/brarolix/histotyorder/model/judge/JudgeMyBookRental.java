/*
 * Answers, field by field, whether a booking-order history response carries a given value, so
 * display code can decide what to show before reading it. The constructor stores the response
 * object. Every public check first calls isHavePayload, then uses short-circuit && to read one
 * payload getter and pass it to JudgeNullUtil.isObjectNotNull. Nothing is cached: each call reads
 * netData again, so results follow any later change to the stored object.
 */
package com.brarolix.histotyorder.model.judge;

import com.soltevio.netmodule.bean.order.HistoryBookOrderData;
import com.rental.theme.utils.JudgeNullUtil;

public class JudgeMyBookRental {
    /**
     * Held exactly as passed in, with no check in the constructor; all handling of a missing
     * response happens in isHavePayload.
     */
    private HistoryBookOrderData netData;

    public JudgeMyBookRental(HistoryBookOrderData netData) {
        this.netData = netData;
    }

    /**
     * 判断数据是否有Payload
     */
    private boolean isHavePayload() {
        // netData is tested first, so getPayload() is reached only after JudgeNullUtil has
        // accepted netData; every public method relies on this guard before touching the payload.
        return JudgeNullUtil.isObjectNotNull(netData) &&
                JudgeNullUtil.isObjectNotNull(netData.getPayload());
    }
    /**
     * 是否有车牌号
     */
    public boolean isHaveVno() {
        // Only the payload level needs guarding here, because each field this class tests, such as
        // getVehicleNo(), is read directly from the payload.
        return isHavePayload() &&
                JudgeNullUtil.isObjectNotNull(netData.getPayload().getVehicleNo());

    }
    /**
     * 是否有车型
     */
    public boolean isHaveCarModel() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getVehicleModeName());

    }
    /**
     * 是否有车照片
     */
    public boolean isHaveCarPic() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getVehicleModelPicUrl());

    }

    /**
     * 是否有租车起点门店
     */
    public boolean isHaveStartRentalShop() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getVehiclePickUpStationName());

    }

    /**
     * 是否有租车终点门店
     */
    public boolean isHaveEndRentalShop() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getVehicleReturnStationName());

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
     * 是否有计价里程明细列表
     */
    public boolean isHaveMileageSlotList() {
        // Only the list reference is tested, and its elements are not inspected; this is a
        // different list from the time slot list checked by isHaveTimeSlotList.
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getMileageSlotList());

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
     * 是否有优惠券的钱
     */
    public boolean isHaveCoupon() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getBillingCouponAmount());

    }

    /**
     * 是否有哈币的钱
     */
    public boolean isHaveCoin() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getBillingHkrCoinAmount());

    }

    /**
     * 是否有已支付的钱
     */
    public boolean isHaveBookingActualAmount() {
        // Tests the amount paid at booking, independently of isHaveBillingActualCost, which tests
        // the billed actual cost, so a caller can get true from one and false from the other.
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getBookingActualAmount());
    }

    /**
     * 是否有实际消费的钱（账单）
     */
    public boolean isHaveBillingActualCost() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getBillingActualCost());

    }

    /**
     * 是否有动作数据列表
     */
    public boolean isHaveActionList() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getOrderActionVOList());

    }

    /**
     * 是否有预订开始时间
     */
    public boolean isHaveBookingStartTime() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getBookingStartTime());

    }

    /**
     * 是否有预订结束时间
     */
    public boolean isHaveBookingEndTime() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getBookingEndTime());

    }

    /**
     * 是否有取车时间
     */
    public boolean isHaveVehiclePickUpTime() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getVehiclePickUpTime());

    }

    /**
     * 是否有还车时间
     */
    public boolean isHaveVehicleReturnTime() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getVehicleReturnTime());

    }

    /**
     * 是否有超出里程费
     */
    public boolean isHaveAerCost() {
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getAerCost());

    }

    /**
     * 是否有超出里程标示（是否为超出免费里程的车辆）
     */
    public boolean isHaveAerUseFlag() {
        // Reports only whether the flag value is present; what the flag itself says must still be
        // read from getAerUseFlag() by the caller.
        return isHavePayload() && JudgeNullUtil.isObjectNotNull(netData.getPayload().getAerUseFlag());

    }

}
