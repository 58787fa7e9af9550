package com.rental.currentorder.model;

import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.rental.currentorder.view.data.PayRentalOrderViewData;

/**
 * Fills the discounts and balances of a PayRentalOrderViewData from the payment details: the
 * coupon count and its text, the coins the user holds and their value, the amount payable from
 * the balance (all of it, and its base part).
 */
public class V4PayCouponData {
    private PayRentalOrderViewData viewData;

    public V4PayCouponData(PayRentalOrderViewData viewData) {
        this.viewData = viewData;
    }

    public void fillData(RentalPayDetails details) {
        RentalPayDetails.PayloadBean p = details.getPayload();
        viewData.setCouponCount(p.getCouponNum());
        viewData.setCouponNumDesc(p.getCouponNumDesc());
        viewData.setCoinCount(p.getHkCoin());
        viewData.setHkCoinAmount(String.valueOf(p.getHkCoinAmount()));
        viewData.setBalance(String.valueOf(p.getAmount()));
        viewData.setBaseBalance(String.valueOf(p.getBaseAmount()));
    }
}
