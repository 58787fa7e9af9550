package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BookOrderRealTime extends ResponseDataBean<BookOrderRealTime.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P178 vehicleMileage;
        private com.soltevio.netmodule.bean.Probes.P179 runningMileage;
        private com.soltevio.netmodule.bean.Probes.P180 spendsTime;
        private com.soltevio.netmodule.bean.Probes.P181 rentalCost;
    }
}
