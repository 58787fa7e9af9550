/*
 * Holds a rental order's payment details as the payload of a ResponseDataBean response. It carries
 * the cost breakdown, discount and coupon figures, and the list of cashier payment channels, all
 * as plain fields whose accessors Lombok generates.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * Passes PayloadBean as the type argument of ResponseDataBean, so this response's payload is typed
 * as PayloadBean.
 */
public class RentalPayDetails extends ResponseDataBean<RentalPayDetails.PayloadBean> {
    @Data
    public static class PayloadBean {
        private int answerFlag;
        // 问卷id
        private String questionnaireId;
        private int rentalTime;
        private int actualMileage;
        private double timeCost;
        private double mileageCost;
        private double rentalCost;
        private int aerUseFlag;
        private int aerSupport;
        private double aerCost;
        private String timeSlotDetail;
        // 里程明细
        private String mileageCostDetail;
        private int usableDiscount;
        private int dispatchRuleFlag;
        // 发车费
        private double dispatchFee;
        private int fragranceCostFlag;
        private double fragranceCost;
        // 优惠券优惠金额
        private double couponAmount;
        private double hkCoinAmount;
        // 优惠券数量
        private int couponNum;
        // 优惠券描述
        private String couponNumDesc;
        // 优惠券总张数
        private String couponTotalNum;
        private double hkCoin;
        // 支付金额
        private double amount;
        private double finalCost;
        private boolean scaleZeroFlag;
        private String couponId;
        // 最低消费金额
        private double minimumCharge;
        // 基础费用
        private double baseAmount;
        private double benefitAmount;
        private double giftAmount;
        // 收银台信息
        private List<PaymentChannel> paymentChannelGroup;
        /**
         * Integer, unlike the int fields, can hold null, so a missing business type stays distinct
         * from zero; testDriveCommented likewise uses Boolean.
         */
        private Integer businessType;

        private String testDriveCommentDiscount;
        private Boolean testDriveCommented;
        private String testDriveDiscountTip;
        private String testDriveConfirmDialogContent;
        /**
         * The shared deduction cost is kept as a String, unlike the double cost fields above.
         */
        private String sharedDeductCost;
        private String sharedDeductDetail;
    }

    @Data
    public class PaymentChannel {
        private int id;
        private String text;
        private String discountText;
        private String discountDescription;
        private int paymentType;
        private String paymentSuccessText;
    }
}
