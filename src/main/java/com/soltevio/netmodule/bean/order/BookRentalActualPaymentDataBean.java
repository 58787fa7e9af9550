/*
 * Gives ResponseDataBean a payload that holds the actual payment for a booked rental: the billing
 * cost, coupon deduction, final cost and coin amount, each kept as text with a plain getter and
 * setter.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class BookRentalActualPaymentDataBean extends ResponseDataBean<BookRentalActualPaymentDataBean.PayloadBean> {

    /**
     * Amounts are Strings, so callers must parse them before doing arithmetic; no field has an
     * initializer, so an unset amount reads null.
     */
    public static class PayloadBean {

        private String billingCost;
        private String couponAmount;
        private String finalCost;
        private String hkrCoinAmount;

        public String getBillingCost() {
            return billingCost;
        }

        public void setBillingCost(String billingCost) {
            this.billingCost = billingCost;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getFinalCost() {
            return finalCost;
        }

        public void setFinalCost(String finalCost) {
            this.finalCost = finalCost;
        }

        public String getHkrCoinAmount() {
            return hkrCoinAmount;
        }

        public void setHkrCoinAmount(String hkrCoinAmount) {
            this.hkrCoinAmount = hkrCoinAmount;
        }
    }
}
