/*
 * Presence checks for a charging-order history response, whose values hang off nested objects: the
 * pile and its type, the rental shop, and the billing info with its templates and reports. The
 * private and public helpers build on each other. isHavePilePicUrl calls isHaveElepileType, which
 * calls isHaveElepile, which calls isHavePayload, and each adds one level through short-circuit
 * &&. A getter is reached only after every level above it has passed
 * JudgeNullUtil.isObjectNotNull. isDefaultDegree alone inspects a value rather than presence,
 * asking whether the template list is empty.
 */
package com.rental.histotyorder.model.judge;

import com.soltevio.netmodule.bean.order.HistoryChargeOrderData;
import com.rental.theme.utils.JudgeNullUtil;

public class JudgeMyOrderCharge {
    private HistoryChargeOrderData netData;

    public JudgeMyOrderCharge(HistoryChargeOrderData netData) {
        this.netData = netData;
    }

    /**
     * 判断数据是否有Payload
     */
    private boolean isHavePayload() {
        return JudgeNullUtil.isObjectNotNull(netData) &&
                JudgeNullUtil.isObjectNotNull(netData.getPayload());
    }

    /**
     * 是否有elePile
     */
    private boolean isHaveElepile() {
        // Kept private; the public pile checks call it so that getElePile() is dereferenced only
        // after it passes.
        return isHavePayload()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getElePile());
    }

    /**
     * 是否有elePileType
     */
    private boolean isHaveElepileType() {
        // Builds on isHaveElepile, adding the pile type level that must pass before
        // getPictureUrl() is read.
        return isHaveElepile()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getElePile().getElePileType());
    }

    /**
     * 是否有chargingBillingTemplates
     */
    public boolean isHaveChargingBillingTemplates() {
        // Goes through isHaveChargBillingInfo, so the billing info is tested before
        // getChargingBillingTemplates() is called on it.
        return isHaveChargBillingInfo()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getChargBillingInfo().getChargingBillingTemplates());
    }

    /**
     * 是否有服务点
     */
    public boolean isHaveRentalShop() {
        return isHavePayload()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getRentalShop());
    }

    /**
     * 是否有车位
     */
    public boolean isHaveCarPort() {
        return isHaveElepile()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getElePile().getAnchorName());
    }

    /**
     * 是否有pileId
     */
    public boolean isHavePileNum() {
        return isHaveElepile()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getElePile().getPileId());
    }

    /**
     * 是否有图片
     */
    public boolean isHavePilePicUrl() {
        return isHaveElepileType()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getElePile().getElePileType().getPictureUrl());
    }

    /**
     * 是否有chargBillingInfo
     */
    public boolean isHaveChargBillingInfo() {
        return isHavePayload()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getChargBillingInfo());
    }

    /**
     * 是否有默认价格
     */
    public boolean isHaveDefaultMoney() {
        return isHaveChargBillingInfo()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getChargBillingInfo().getDefaultMoney());
    }

    /**
     * 是否有计价服务费价格
     */
    public boolean isHavePriceServiceMoney() {
        return isHaveChargBillingInfo()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getChargBillingInfo().getServMoney());
    }

    /**
     * 是否有最小值
     */
    public boolean isHaveMin() {
        return isHaveChargBillingInfo()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getChargBillingInfo().getMin());
    }

    /**
     * 是否有最大值
     */
    public boolean isHaveMax() {
        return isHaveChargBillingInfo()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getChargBillingInfo().getMax());
    }

    /**
     * 默认度数列表是否存在且为空
     */
    public boolean isDefaultDegree() {
        // Example: templates present with no elements gives true; templates with one element, or
        // billing info that fails its check, gives false. isEmpty() is reached only after
        // isHaveChargingBillingTemplates has passed.
        return isHaveChargingBillingTemplates()
                && netData.getPayload().getChargBillingInfo().getChargingBillingTemplates().isEmpty();
    }

    /**
     * 是否有充电点
     */
    public boolean isHaveChargeShop() {
        // The shop name check chains through isHaveRentalShop, which in turn checks the payload.
        return isHaveRentalShop()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getRentalShop().getName());
    }

    /**
     * 是否充电时段
     */
    public boolean isHaveChargeTime() {
        return isHavePayload()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getSpendsTime());
    }

    /**
     * 是否有充电电量
     */
    public boolean isHaveChargePower() {
        return isHavePayload()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getTotalPower());
    }

    /**
     * 是否有电费
     */
    public boolean isHaveChargeMoney() {
        return isHavePayload()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getElectricCharge());
    }

    /**
     * 是否有服务费
     */
    public boolean isHaveServiceMoney() {
        return isHavePayload()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getCoverCharge());
    }

    /**
     * 是否有实际支付
     */
    public boolean isHaveConsumptions() {
        // Answers for getAccountPayable(), the amount payable, independently of the electricity
        // fee and service fee checks above.
        return isHavePayload()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getAccountPayable());
    }

    /**
     * 是否有chargingBillingReportses
     */
    public boolean isHaveChargeList() {
        // Tests the billing reports list under the billing info, not the templates list checked by
        // isHaveChargingBillingTemplates.
        return isHaveChargBillingInfo()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getChargBillingInfo().getChargingBillingReportses());
    }

    /**
     * 是否有动作数据列表
     */
    public boolean isHaveActionList() {
        return isHavePayload()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getActionList());
    }
}
