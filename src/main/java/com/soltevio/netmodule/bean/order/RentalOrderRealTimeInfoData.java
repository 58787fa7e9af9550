package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalOrderRealTimeInfoData extends ResponseDataBean<RentalOrderRealTimeInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P368 runningMileage;
        private com.soltevio.netmodule.bean.Probes.P369 spendsTime;
        private com.soltevio.netmodule.bean.Probes.P370 rentalCost;
        private com.soltevio.netmodule.bean.Probes.P371 vehicleMileage;
    }
}
