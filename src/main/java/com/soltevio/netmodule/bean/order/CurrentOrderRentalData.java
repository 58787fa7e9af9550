package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class CurrentOrderRentalData extends ResponseDataBean<CurrentOrderRentalData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private StartRentalShopBean startRentalShop;
        private VehicleBean vehicle;
        private EndRentalShopBean endRentalShop;
        private com.soltevio.netmodule.bean.Probes.P245 orderStatus;
        private com.soltevio.netmodule.bean.Probes.P246 orderId;
        private com.soltevio.netmodule.bean.Probes.P247 delFlag;
        private com.soltevio.netmodule.bean.Probes.P248 bookTime;
        private com.soltevio.netmodule.bean.Probes.P249 runningMileage;
        private BillingInfoBean billingInfo;
        private List<ActionListBean> actionList;
        private com.soltevio.netmodule.bean.Probes.P250 spendsTime;
        private com.soltevio.netmodule.bean.Probes.P251 rentalCost;
        private com.soltevio.netmodule.bean.Probes.P252 originalAmount;
        private List<AppStyle> appStyleList;
        @Data
        public static class BillingInfoBean {
            private List<String> peakValleyPriceTemplates;
            @Data
            public static class PeakValleyPriceTemplatesBean {
                private com.soltevio.netmodule.bean.Probes.P253 startTime;
                private com.soltevio.netmodule.bean.Probes.P254 endTime;
                private com.soltevio.netmodule.bean.Probes.P255 realPrice;
            }
        }
        @Data
        public static class StartRentalShopBean {
            private com.soltevio.netmodule.bean.Probes.P256 name;
            private com.soltevio.netmodule.bean.Probes.P257 rentalShopId;
            private com.soltevio.netmodule.bean.Probes.P258 address;
            private com.soltevio.netmodule.bean.Probes.P259 latitude;
            private com.soltevio.netmodule.bean.Probes.P260 longitude;
            private com.soltevio.netmodule.bean.Probes.P261 status;
            private com.soltevio.netmodule.bean.Probes.P262 onlineType;
            private com.soltevio.netmodule.bean.Probes.P263 returnFlag;
            private com.soltevio.netmodule.bean.Probes.P264 rentalShopScenePictureList;
        }
        @Data
        public static class VehicleBean {
            private com.soltevio.netmodule.bean.Probes.P265 vno;
            private VehicleModeBean vehicleMode;
            private VehicleRealtimeBean vehicleRealtime;
            private com.soltevio.netmodule.bean.Probes.P266 vehicleModeId;
            @Data
            public static class VehicleModeBean {
                private com.soltevio.netmodule.bean.Probes.P267 pictureUrl;
                private com.soltevio.netmodule.bean.Probes.P268 vehicleModelName;
                private com.soltevio.netmodule.bean.Probes.P269 mileageWarning;
                private com.soltevio.netmodule.bean.Probes.P270 vehicleModeId;
                private com.soltevio.netmodule.bean.Probes.P271 seatsNumber;
                private com.soltevio.netmodule.bean.Probes.P272 vehicleModelStr;
            }
            @Data
            public static class VehicleRealtimeBean {
                private com.soltevio.netmodule.bean.Probes.P273 vehicleMileage;
            }
        }
        @Data
        public static class EndRentalShopBean {
            private com.soltevio.netmodule.bean.Probes.P274 rentalShopId;
            private com.soltevio.netmodule.bean.Probes.P275 name;
            private com.soltevio.netmodule.bean.Probes.P276 address;
            private com.soltevio.netmodule.bean.Probes.P277 latitude;
            private com.soltevio.netmodule.bean.Probes.P278 longitude;
            private com.soltevio.netmodule.bean.Probes.P279 status;
            private com.soltevio.netmodule.bean.Probes.P280 onlineType;
            private com.soltevio.netmodule.bean.Probes.P281 returnFlag;
            private com.soltevio.netmodule.bean.Probes.P282 cityId;
        }
    }
}
