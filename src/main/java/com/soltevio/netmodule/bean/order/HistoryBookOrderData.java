/*
 * Response type whose payload describes one past booking order: its questionnaire, vehicle and
 * stations, booking and pick-up times, and the time, mileage, coupon and final cost figures. Every
 * field is a String, including the amounts and times.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class HistoryBookOrderData extends ResponseDataBean<HistoryBookOrderData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String questionnaireId;
        private String answerFlag;
        private String vehicleNo;
        private String vehicleModeName;
        private String vehicleModelPicUrl;
        private String vehiclePickUpStationName;
        private String vehicleReturnStationName;
        private String appStyles;
        private String timeCost;
        /**
         * timeSlotList, mileageSlotList and orderActionVOList are held as plain strings, not as
         * lists, so no per-slot or per-action structure is typed here.
         */
        private String timeSlotList;
        private String mileageSlotList;
        private String runningMileage;
        private String mileageCost;
        private String billingCouponAmount;
        private String billingHkrCoinAmount;
        private String bookingActualAmount;
        private String billingActualCost;
        private String orderActionVOList;
        private String bookingStartTime;
        private String bookingEndTime;
        private String vehiclePickUpTime;
        private String vehicleReturnTime;
        private String aerCost;
        private String aerUseFlag;
    }
}
