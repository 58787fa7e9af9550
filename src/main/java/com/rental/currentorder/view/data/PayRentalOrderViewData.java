/*
 * Holds the figures of the rental payment screen as a plain Lombok @Data bean with no logic of its
 * own. Amounts are mostly kept as display strings, while counts and flags are ints.
 */
package com.rental.currentorder.view.data;

import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.soltevio.netmodule.bean.order.SharedDeductDetailData;
import com.soltevio.netmodule.bean.order.TimeSlotList;

import java.util.List;

import lombok.Data;

/**
 * What the rental payment screen shows: the order's costs, the fees on top, the coupon and coin
 * discounts, the balances, the payment channels and the test-drive comment discount.
 */
@Data
public class PayRentalOrderViewData {
    private String timeCost;
    private String totalTime;
    private String actualMileage;
    private String mileageCost;
    private String rentalCost;
    private List<TimeSlotList> timeSlotList;
    private List<MileageCostDetail> mileageCostDetails;
    private String sharedDeductCost;
    private List<SharedDeductDetailData> sharedDeductDetailList;
    /**
     * Primitive ints and booleans default to 0 or false when never set, so an unset flag reads the
     * same as an explicit 0.
     */
    private int useableDiscount;
    private int aerUsed;
    private String aerCost;
    private String dispatchFee;
    private int dispatchRuleFlag;
    private int fragranceCostFlag;
    private String fragranceCost;
    private String couponId;
    private int couponCount;
    private String couponNumDesc;
    private String couponAmount;
    private CouponsOfferData couponsOfferData;
    /**
     * coinCount, businessType and testDriveCommented are boxed and stay null until set; assigning
     * their getters to a primitive without a null check throws NullPointerException.
     */
    private Double coinCount;
    private String hkCoinAmount;
    private String finalCost;
    private boolean scaleZeroFlag;
    /**
     * minimumCharge is a double here, not a string like the other amounts.
     */
    private double minimumCharge;
    private String balance;
    private String baseBalance;
    private List<RentalPayDetails.PaymentChannel> paymentChannelGroup;
    private Integer businessType;
    private Boolean testDriveCommented;
    private String testDriveCommentDiscount;
    private String testDriveDiscountTip;
    private String testDriveConfirmDialogContent;
}
