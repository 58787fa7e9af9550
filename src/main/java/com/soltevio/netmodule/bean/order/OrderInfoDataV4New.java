/*
 * Bundles an order's vehicle, pickup and return branches, billing rule and current order info into
 * one holder with public fields. The constructor fills every field except keys, which stays null
 * until setKeys is called.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.branch.BranchDetail;

public class OrderInfoDataV4New {
    public BillingRuleData billingRule;
    public VehicleData vehicle;
    public V4RentalCurrentOrderInfoData orderInfoData;
    public BranchDetail startRentalShop;   //取车分部
    public BranchDetail endRentalShop;    //还车分部
    public OrderInfoKeysData keys;

    /**
     * The parameter order differs from the field order: vehicle comes first and orderInfoData
     * comes last.
     */
    public OrderInfoDataV4New( VehicleData vehicle, BranchDetail startRentalShop, BranchDetail endRentalShop, BillingRuleData billingRule, V4RentalCurrentOrderInfoData orderInfoData) {
        this.vehicle = vehicle;
        this.startRentalShop = startRentalShop;
        this.endRentalShop = endRentalShop;
        this.billingRule = billingRule;
        this.orderInfoData = orderInfoData;
    }

    public void setKeys(OrderInfoKeysData keys) {
        this.keys = keys;
    }
}
