/*
 * Response payload itemising an order's cost. It covers time and mileage costs with their detail
 * texts, dispatch and fragrance fees with their flags, coupon and coin deductions, and the actual
 * and final payments. Every value except the int answerFlag is a string.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ConsumptionsDetailData extends ResponseDataBean<ConsumptionsDetailData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String questionnaireId;
        /**
         * A primitive int, so a missing value reads as 0.
         */
        private int answerFlag;
        private String aerUseFlag;
        private String aerCost;
        private String dispatchFee;
        /**
         * The flags are strings, not booleans, so callers compare them as text.
         */
        private String dispatchRuleFlag;
        private String fragranceCostFlag;
        private String fragranceCost;
        private String timeCost;
        private String actualMileage;
        private String mileageCost;
        private String rentalCost;
        private String timeSlotDetail;
        private String mileageCostDetail;
        private String cumulativeTime;
        private String rentalTime;
        private String amount;
        private String hasCoupon;
        private String hkrCoin;
        private String actualPayment;
        private String balance;
        private String usableDiscount;
        private String hkCoinAmount;
        private String finalPayment;
    }
}
