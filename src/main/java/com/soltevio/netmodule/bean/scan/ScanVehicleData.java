/*
 * Response type describing a vehicle found by a scan. The payload nests its model (picture, seats
 * and the aer price, hour and support values), its real-time mileage, power and status, and its
 * billing info, beside the shop name and status, the fragrance flags and a list of display styles.
 * Every scalar is a String, including flags, counts and ids, so callers must convert any value
 * they compute with.
 */
package com.soltevio.netmodule.bean.scan;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class ScanVehicleData extends ResponseDataBean<ScanVehicleData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private VehicleModeBean vehicleMode;
        private String vehicleId;
        private String rentalShopName;
        private String vno;
        private VehicleRealtimeBean vehicleRealtime;
        private String fragranceFlag;
        private String fragranceDevId;
        private String fragranceCostFlag;
        private BillingInfoBean billingInfo;
        private String returnFlag;
        /**
         * The element type is spelled with its full nested path; inside PayloadBean the plain name
         * AppStyle resolves to the same class.
         */
        private List<ScanVehicleData.PayloadBean.AppStyle> appStyles;
        private String rentalShopStatus;

        @Data
        public static class AppStyle {
            private String id;
            private String valuationRuleId;
            private String title;
            private String content;
            private String color;
        }

        @Data
        public static class VehicleModeBean {
            private String pictureUrl;
            private String vehicleModelName;
            private String seatsNumber;
            private String vehicleModelStr;
            private String aerUnitPrice;
            private String aerHour;
            private String aerCostMaxInTime;
            private String aerCost;
            private String aerSupport;
            private String mileageWarning;
        }

        @Data
        public static class VehicleRealtimeBean {
            private String vehicleMileage;
            private String power;
            private String vehicleStatus;
        }

        @Data
        public static class BillingInfoBean {
            private String billingType;
            private String initTime;
            private String initTimeMoney;
            private String addTimeMoney;
            private String initMileage;
            private String initMileageMoney;
            private String addMileageMoney;
            /**
             * The templates are a List of strings; the PeakValleyPriceTemplatesBean class below
             * declares no fields and is not used as the element type.
             */
            private List<String> peakValleyPriceTemplates;

            @Data
            public static class PeakValleyPriceTemplatesBean {
            }
        }
    }
}
