/*
 * Response wrapper whose Lombok-backed payload holds four text fields: time spent, running
 * mileage, vehicle mileage and rental cost.
 */
package com.soltevio.netmodule.bean.order.reservation;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ReservationDriveInfoData extends ResponseDataBean<ReservationDriveInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String spendsTime;
        private String runningMileage;
        private String vehicleMileage;
        private String rentalCost;
    }
}
