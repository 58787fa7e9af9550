package com.soltevio.netmodule.bean.scan;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.scan.ScanVehicleData;

import java.util.List;

import lombok.Data;

public class ScanVehicleData extends ResponseDataBean<ScanVehicleData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private VehicleModeBean vehicleMode;
        private com.soltevio.netmodule.bean.Probes.P439 vehicleId;
        private com.soltevio.netmodule.bean.Probes.P440 rentalShopName;
        private com.soltevio.netmodule.bean.Probes.P441 vno;
        private VehicleRealtimeBean vehicleRealtime;
        private com.soltevio.netmodule.bean.Probes.P442 fragranceFlag;
        private com.soltevio.netmodule.bean.Probes.P443 fragranceDevId;
        private com.soltevio.netmodule.bean.Probes.P444 fragranceCostFlag;
        private BillingInfoBean billingInfo;
        private com.soltevio.netmodule.bean.Probes.P445 returnFlag;
        private List<ScanVehicleData.PayloadBean.AppStyle> appStyles;
        private com.soltevio.netmodule.bean.Probes.P446 rentalShopStatus;
        @Data
        public static class AppStyle {
            private com.soltevio.netmodule.bean.Probes.P447 id;
            private com.soltevio.netmodule.bean.Probes.P448 valuationRuleId;
            private com.soltevio.netmodule.bean.Probes.P449 title;
            private com.soltevio.netmodule.bean.Probes.P450 content;
            private com.soltevio.netmodule.bean.Probes.P451 color;
        }
        @Data
        public static class VehicleModeBean {
            private com.soltevio.netmodule.bean.Probes.P452 pictureUrl;
            private com.soltevio.netmodule.bean.Probes.P453 vehicleModelName;
            private com.soltevio.netmodule.bean.Probes.P454 seatsNumber;
            private com.soltevio.netmodule.bean.Probes.P455 vehicleModelStr;
            private com.soltevio.netmodule.bean.Probes.P456 aerUnitPrice;
            private com.soltevio.netmodule.bean.Probes.P457 aerHour;
            private com.soltevio.netmodule.bean.Probes.P458 aerCostMaxInTime;
            private com.soltevio.netmodule.bean.Probes.P459 aerCost;
            private com.soltevio.netmodule.bean.Probes.P460 aerSupport;
            private com.soltevio.netmodule.bean.Probes.P461 mileageWarning;
        }
        @Data
        public static class VehicleRealtimeBean {
            private com.soltevio.netmodule.bean.Probes.P462 vehicleMileage;
            private com.soltevio.netmodule.bean.Probes.P463 power;
            private com.soltevio.netmodule.bean.Probes.P464 vehicleStatus;
        }
        @Data
        public static class BillingInfoBean {
            private com.soltevio.netmodule.bean.Probes.P465 billingType;
            private com.soltevio.netmodule.bean.Probes.P466 initTime;
            private com.soltevio.netmodule.bean.Probes.P467 initTimeMoney;
            private com.soltevio.netmodule.bean.Probes.P468 addTimeMoney;
            private com.soltevio.netmodule.bean.Probes.P469 initMileage;
            private com.soltevio.netmodule.bean.Probes.P470 initMileageMoney;
            private com.soltevio.netmodule.bean.Probes.P471 addMileageMoney;
            private List<String> peakValleyPriceTemplates;
            @Data
            public static class PeakValleyPriceTemplatesBean {
            }
        }
    }
}
