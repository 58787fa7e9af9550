/*
 * Response payload for the rental order in progress. It nests start and end shop records, the
 * vehicle with its model and realtime mileage, billing info as peak-valley price templates, an
 * action list and AppStyle lines, plus the order status, times and costs. The start shop's scene
 * pictures reuse PictureList, and ActionListBean and AppStyle come from this package.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.PictureList;

import java.util.List;

import lombok.Data;

public class CurrentOrderRentalData extends ResponseDataBean<CurrentOrderRentalData.PayloadBean> {
    @Data
    public static class PayloadBean {
        /**
         * The start and end shops are separate classes: only the start has scene pictures, and
         * only the end has cityId.
         */
        private StartRentalShopBean startRentalShop;
        private VehicleBean vehicle;
        private EndRentalShopBean endRentalShop;
        private String orderStatus;
        private String orderId;
        private String delFlag;
        private String bookTime;
        private String runningMileage;
        private BillingInfoBean billingInfo;
        private List<ActionListBean> actionList;
        private String spendsTime;
        private String rentalCost;
        private String originalAmount;
        private List<AppStyle> appStyleList;

        @Data
        public static class BillingInfoBean {
            private List<PeakValleyPriceTemplatesBean> peakValleyPriceTemplates;

            @Data
            public static class PeakValleyPriceTemplatesBean {
                /**
                 * The bounds and the price are strings, so callers parse them before matching a
                 * time or summing prices.
                 */
                private String startTime;
                private String endTime;
                private String realPrice;
            }
        }

        @Data
        public static class StartRentalShopBean {
            private String name;
            private String rentalShopId;
            private String address;
            private String latitude;
            private String longitude;
            private String status;
            private String onlineType;
            /**
             * A primitive int, so an absent flag reads as 0.
             */
            private int returnFlag;
            private List<PictureList> rentalShopScenePictureList;
        }

        @Data
        public static class VehicleBean {
            private String vno;
            private VehicleModeBean vehicleMode;
            private VehicleRealtimeBean vehicleRealtime;
            private String vehicleModeId;

            @Data
            public static class VehicleModeBean {
                private String pictureUrl;
                private String vehicleModelName;
                /**
                 * A primitive int, while the other model fields are strings; an absent value reads
                 * as 0.
                 */
                private int mileageWarning;
                private String vehicleModeId;
                private String seatsNumber;
                private String vehicleModelStr;
            }

            @Data
            public static class VehicleRealtimeBean {
                /**
                 * The realtime mileage is an int here, although the payload's runningMileage is a
                 * string.
                 */
                private int vehicleMileage;
            }
        }

        @Data
        public static class EndRentalShopBean {
            private String rentalShopId;
            private String name;
            private String address;
            private String latitude;
            private String longitude;
            private String status;
            private String onlineType;
            private int returnFlag;
            private String cityId;
        }
    }
}
