/*
 * Wraps one current-order rental response and answers yes/no questions about which parts of its
 * payload are present, so callers can test a field before reading it. Each instance method goes
 * back to the stored response and walks down through the payload, the vehicle, its mode, the
 * rental shops or the billing info. It tests each level with JudgeNullUtil before the field it is
 * about. The static isCodeSuccess is the entry test on the response itself, and the instance
 * methods assume a response and payload already exist. Two methods do more than check presence:
 * getOrderStatus turns the status text into a number, and getOffsetValue formats the first
 * peak/valley price entry through MessageTemplate.
 */
package com.brarolix.currentorder.model.judge;

import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.prilanex.theme.component.MessageTemplate;
import com.prilanex.theme.utils.JudgeNullUtil;

public class OrderJudgeData {

    /**
     * The response every check reads. The instance methods call getPayload() on it with no null
     * test, so a null response or payload throws NullPointerException from any of them.
     */
    private CurrentOrderRentalData data;

    public OrderJudgeData(CurrentOrderRentalData data) {
        this.data = data;
    }

    /**
     * Static, so it can run before an instance is built. The null test short-circuits, so a null
     * response returns false instead of throwing, and only a result code of 0 counts as success.
     */
    public static boolean isCodeSuccess(CurrentOrderRentalData data) {
        return JudgeNullUtil.isObjectNotNull(data) && data.getCode() == 0;
    }

    public boolean isHaveOrderStatus() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getOrderStatus());
    }

    public boolean isHaveOrderId() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getOrderId());
    }

    public boolean isHaveDeleteFlag() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getDelFlag());
    }

    public boolean isHaveBookTime() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getBookTime());
    }

    /**
     * Vehicle and vehicle mode are tested in order before the picture URL is read, so a missing
     * level returns false rather than throwing. The URL itself goes through the string check, not
     * the object check.
     */
    public boolean isHavePicture() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode()) && JudgeNullUtil
                .isStringNotNull(this.data.getPayload().getVehicle().getVehicleMode().getPictureUrl());
    }

    public boolean isHaveVehicleModelName() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode()) && JudgeNullUtil
                .isStringNotNull(this.data.getPayload().getVehicle().getVehicleMode().getVehicleModelName());
    }

    public boolean isHaveCarVno() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle()) && JudgeNullUtil
                .isStringNotNull(this.data.getPayload().getVehicle().getVno());
    }

    /**
     * Mileage lives under the vehicle's realtime block, not under the vehicle mode, so that block
     * is the middle level tested here.
     */
    public boolean isHaveVehicleMileage() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleRealtime()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleRealtime().getVehicleMileage());
    }

    public boolean isHaveMinMileage() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode().getMileageWarning());
    }

    public boolean isHaveVehicleModelId() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode().getVehicleModeId());
    }


    public boolean isHaveRunningMileage() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getRunningMileage());
    }

    public boolean isHaveRentalShop() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getStartRentalShop());
    }

    /**
     * Calls isHaveRentalShop first, which tests that the start shop exists, so the name is read
     * only on a non-null shop.
     */
    public boolean isHaveStartRentalShop() {
        return isHaveRentalShop() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getStartRentalShop().getName());
    }

    /**
     * Also requires the start shop through isHaveRentalShop, so an order with an end shop but no
     * start shop returns false. The end shop and then its name are tested after that.
     */
    public boolean isHaveEndRentalShop() {
        return isHaveRentalShop() && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getEndRentalShop()) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getEndRentalShop().getName());
    }

    public boolean isHaveBilling() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getBillingInfo());
    }

    /**
     * Tests the action list directly against null rather than through JudgeNullUtil, so an empty
     * list still returns true.
     */
    public boolean isCanShowList() {
        return this.data.getPayload().getActionList() != null;
    }

    /**
     * Looks at the return flag of the start shop; isHaveBackTypeEnd below asks the same of the end
     * shop.
     */
    public boolean isHaveBackType() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getStartRentalShop()) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getStartRentalShop().getReturnFlag());
    }
    public boolean isHaveBackTypeEnd() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getEndRentalShop()) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getEndRentalShop().getReturnFlag());
    }

    public boolean isHaveSpendsTime(){
        return JudgeNullUtil.isStringNotNull(data.getPayload().getSpendsTime());
    }

    /**
     * Parses the status text as a decimal int and falls back to 0 when parsing fails. "3" gives 3,
     * while null, "abc", " 3" with a leading space, and "99999999999" beyond int range all throw
     * NumberFormatException and give 0. A status of "0" and an unparsable one therefore look the
     * same to callers.
     */
    public int getOrderStatus() {
        int status = 0;

        try {
            status = Integer.parseInt(data.getPayload().getOrderStatus());
        } catch (NumberFormatException ignore) {
        }

        return status;
    }

    public boolean isHaveRentalCost() {
        return JudgeNullUtil.isStringNotNull(data.getPayload().getRentalCost());
    }

    public boolean isHaveOriginalAmount() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getOriginalAmount());
    }

    /**
     * Returns an empty string when there are no peak/valley templates. Otherwise only the entry at
     * index 0 is formatted from its start time, end time and real price, so with two templates the
     * second is ignored.
     */
    public String getOffsetValue() {
        String temStr = "";
        if (isHavePeakValleyPrice()) {
            CurrentOrderRentalData.PayloadBean.BillingInfoBean.PeakValleyPriceTemplatesBean itemValue = data.getPayload().getBillingInfo().getPeakValleyPriceTemplates().get(0);
            temStr = new MessageTemplate().getPeakTemplate(itemValue.getStartTime(), itemValue.getEndTime(), itemValue.getRealPrice());
        }
        return temStr;
    }

    /**
     * Reads the billing info with no null test, so a null billing info throws
     * NullPointerException; isHaveBilling answers that case. A present but empty template list
     * returns false, which keeps get(0) in getOffsetValue from failing.
     */
    public boolean isHavePeakValleyPrice() {
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getBillingInfo().getPeakValleyPriceTemplates()) && !data.getPayload().getBillingInfo().getPeakValleyPriceTemplates().isEmpty();
    }

    public boolean isHaveSeatsNumber() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle()) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode()) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode().getSeatsNumber());
    }

    public boolean isHaveVehicleModelStr() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getVehicle()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode()) && JudgeNullUtil
                .isObjectNotNull(this.data.getPayload().getVehicle().getVehicleMode().getVehicleModelStr());
    }

    public boolean isHaveAppStyleList() {
        return JudgeNullUtil.isObjectNotNull(this.data.getPayload().getAppStyleList());
    }
}
