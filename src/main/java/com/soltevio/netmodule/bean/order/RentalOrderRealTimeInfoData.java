/*
 * Response type whose payload holds the running mileage, time spent, rental cost and vehicle
 * mileage of an order in progress, all as strings.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalOrderRealTimeInfoData extends ResponseDataBean<RentalOrderRealTimeInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String runningMileage;
        private String spendsTime;
        private String rentalCost;
        private String vehicleMileage;
    }
}
