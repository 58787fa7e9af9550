/*
 * Plain holder that bundles four separately fetched results into one object: the current order
 * info, the billing rule, the real-time info and the coupon offers. Its fields are public and are
 * not covered by Lombok, so callers read and write them directly.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.coupon.CouponsOfferData;

public class OrderInfoData {
    public NewV4RentalCurrentOrderInfoData orderInfoData;
    public BillingRuleData billingRule;
    public RentalOrderRealTimeInfoData realTimeInfo;
    public CouponsOfferData couponsOfferData;

    /**
     * Leaves all four fields null, so a caller must set each one before reading it.
     */
    public OrderInfoData() {
    }

    public OrderInfoData(NewV4RentalCurrentOrderInfoData orderInfoData, BillingRuleData billingRule, RentalOrderRealTimeInfoData realTimeInfo, CouponsOfferData couponsOfferData) {
        this.orderInfoData = orderInfoData;
        this.billingRule = billingRule;
        this.realTimeInfo = realTimeInfo;
        this.couponsOfferData = couponsOfferData;
    }
}
