/*
 * Response payload with a running order's vehicle mileage, running mileage, time spent and rental
 * cost, each as a string.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BookOrderRealTime extends ResponseDataBean<BookOrderRealTime.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String vehicleMileage;
        private String runningMileage;
        private String spendsTime;
        private String rentalCost;
    }
}
