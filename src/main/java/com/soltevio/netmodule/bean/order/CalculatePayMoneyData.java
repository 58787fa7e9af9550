/*
 * Gives ResponseDataBean a payload with the computed payment for a rental: the rental cost, coupon
 * deduction, final cost and coin amount, all as text with plain accessors.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class CalculatePayMoneyData extends ResponseDataBean<CalculatePayMoneyData.PayloadBean> {

    public static class PayloadBean {

        /**
         * couponAmount : 1.25
         * finalCost : 14.98
         * hkrCoinAmount : 0.00
         * rentalCost : 16.23
         */

        private String rentalCost;
        private String couponAmount;
        /**
         * In the sample above, 16.23 rental minus 1.25 coupon minus 0.00 coins gives the 14.98
         * final cost; nothing here computes or checks that sum, so whatever value is set is kept.
         */
        private String finalCost;
        private String hkrCoinAmount;

        public String getRentalCost() {
            return rentalCost;
        }

        public void setRentalCost(String rentalCost) {
            this.rentalCost = rentalCost;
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
