/*
 * Response model for paying an order booked ahead. ResponseDataBean carries a PayloadBean whose
 * Lombok @Data accessors expose the order status, the fee breakdown, the time and mileage cost
 * lists, service fees and coupon details.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * 预订提前场景下支付订单详情
 *
 */
public class ReservationPayOrderDetailData  extends ResponseDataBean<ReservationPayOrderDetailData.PayloadBean> {

    @Data
    public static class PayloadBean {
        private String orderId;
        private String userId;
        private String cityId;
        private int orderStatus; //0-预订中，1-使用中，3-结算中
        private double minimumCharge;//起步费
        /**
         * Rental, duration, time cost, mileage and mileage cost are strings, unlike the double
         * totals, so they must be parsed before any arithmetic.
         */
        private String rentalCost;//租金
        private String spendsTime; //时长 分钟
        private String timeCost; //时长费
        private String runningMileage;//里程
        private String mileageCost;//里程费
        private double finalCost; //实付款
        private List<TimeSlotList> timeCostList;
        private List<MileageCostDetail> mileageCostDetail;
        private List<ServiceCostData> serviceCostList;//服务费列表
        private String couponId;//优惠券ID
        private double couponAmount;//优惠券金额
        private int couponNum;//可用优惠券张数
        private String couponNumDesc;//可用优惠券描述
        private boolean couponUseFlag;//优惠券是否使用信息标识  true;使用可用优惠券  false;不使用可用优惠券
        private String couponUseDes;//优惠券使用描述
        private double amount;//实付款
        private double baseAmount;//基础费用
        private double benefitAmount;//优惠金额
        private double giftAmount;//优惠券优惠
    }
}
