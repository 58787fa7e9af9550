package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class HistoryBookOrderData extends ResponseDataBean<HistoryBookOrderData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P292 questionnaireId;
        private com.soltevio.netmodule.bean.Probes.P293 answerFlag;
        private com.soltevio.netmodule.bean.Probes.P294 vehicleNo;
        private com.soltevio.netmodule.bean.Probes.P295 vehicleModeName;
        private com.soltevio.netmodule.bean.Probes.P296 vehicleModelPicUrl;
        private com.soltevio.netmodule.bean.Probes.P297 vehiclePickUpStationName;
        private com.soltevio.netmodule.bean.Probes.P298 vehicleReturnStationName;
        private com.soltevio.netmodule.bean.Probes.P299 appStyles;
        private com.soltevio.netmodule.bean.Probes.P300 timeCost;
        private com.soltevio.netmodule.bean.Probes.P301 timeSlotList;
        private com.soltevio.netmodule.bean.Probes.P302 mileageSlotList;
        private com.soltevio.netmodule.bean.Probes.P303 runningMileage;
        private com.soltevio.netmodule.bean.Probes.P304 mileageCost;
        private com.soltevio.netmodule.bean.Probes.P305 billingCouponAmount;
        private com.soltevio.netmodule.bean.Probes.P306 billingHkrCoinAmount;
        private com.soltevio.netmodule.bean.Probes.P307 bookingActualAmount;
        private com.soltevio.netmodule.bean.Probes.P308 billingActualCost;
        private com.soltevio.netmodule.bean.Probes.P309 orderActionVOList;
        private com.soltevio.netmodule.bean.Probes.P310 bookingStartTime;
        private com.soltevio.netmodule.bean.Probes.P311 bookingEndTime;
        private com.soltevio.netmodule.bean.Probes.P312 vehiclePickUpTime;
        private com.soltevio.netmodule.bean.Probes.P313 vehicleReturnTime;
        private com.soltevio.netmodule.bean.Probes.P314 aerCost;
        private com.soltevio.netmodule.bean.Probes.P315 aerUseFlag;
    }
}
