package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

/**
 * Response type whose payload lists the settlement figures of a rental order: time and mileage
 * cost, rental time, coupon and coin amounts, balance and final payment. Every value is kept as a
 * String.
 */
public class PayRentalOrderData extends ResponseDataBean<PayRentalOrderData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String timeCost;
        private String actualMileage;
        private String rentalTime;
        private String mileageCost;
        private String rentalCost;
        /**
         * The slot and mileage detail fields are raw strings, not TimeSlotList or
         * MileageCostDetail objects.
         */
        private String timeSlotDetail;
        private String mileageCostDetail;
        private String cumulativeTime;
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
