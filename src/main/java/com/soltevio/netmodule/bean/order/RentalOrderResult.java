/*
 * Response type for a rental order result. PayloadBean carries the order id, a shortfall amount, a
 * prelicensing flag and a refund flag, and it links to a RentalOrderEntity. That entity nests the
 * vehicle with its model, real-time state, billing and styles, the start and end shops, the
 * billing info with its peak and valley price templates, and the action list. RentalOrderEntity is
 * declared at the top level of RentalOrderResult, not inside PayloadBean, so other code can name
 * it as RentalOrderResult.RentalOrderEntity.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class RentalOrderResult extends ResponseDataBean<RentalOrderResult.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String shortMoney;
        private String orderId;
        private String prelicensingSupport;
        /**
         * refundApplied is a primitive int, so it reads 0 when the value is never set.
         */
        private int refundApplied;
        private RentalOrderEntity rentalOrder;
    }

    @Data
    public static class RentalOrderEntity {
        private String updateBy;
        private long updateDate;
        private String orderId;
        private long payTime;
        private long firstUnitBilling;
        private long orderStatus;
        private String remarks;
        /**
         * This list uses RentalOrderEntity.AppStylesEntity, whose valuationRuleId is an int.
         */
        private List<AppStylesEntity> appStyles;
        private long endMileage;
        private String source;
        private String delFlag;
        private String couponId;
        private String billingTemplateId;
        /**
         * The vehicle keeps its own BillingInfoEntity and AppStylesEntity classes, which differ
         * from the ones declared directly in RentalOrderEntity.
         */
        private VehicleEntity vehicle;
        private long mileageAddBilling;
        private String terminateDesc;
        private String spendsTime;
        private long startMileage;
        private String vehicleId;
        private String timeCost;
        private String isCheaper;
        private long mileageUnitBilling;
        private String hkcoin;
        private long createDate;
        private long couponAmount;
        private long billingEndTime;
        private EndRentalShopEntity endRentalShop;
        private long actualPayment;
        private long mileageCost;
        private String cumulativeTime;
        private String createBy;
        private String runningMileage;
        private List<ActionListEntity> actionList;
        private long bookTime;
        private String endRentalShopId;
        private String startRentalShopId;
        /**
         * Refers to RentalOrderEntity.BillingInfoEntity, the larger billing class with cost, time
         * and peak-valley fields.
         */
        private BillingInfoEntity billingInfo;
        private long userId;
        private StartRentalShopEntity startRentalShop;
        private long vehicleStartMileage;
        private long originalAmount;
        private String bluetoothKey;
        private String firstOrder;
        private long vehicleEndMileage;
        private long rentalCost;
        private long addUnitBilling;
        private long billingStartTime;

        @Data
        public static class BillingInfoEntity {
            private String costMileage;
            private String costMileageMoney;
            private String addTime;
            private String addTimeMoney;
            private String initTimeMoney;
            private String initMileageMoney;
            private List<PeakValleyPriceTemplatesEntity> peakValleyPriceTemplates;
            private String costTimeMoney;
            private String originalAmount;
            private String billingType;
            private String costTime;
            private String initMileage;
            private long startTime;
            private String addMileage;
            private long endTime;
            private String addMileageMoney;
            private String initTime;

            @Data
            public static class PeakValleyPriceTemplatesEntity {
                private String cumulativeTime;
                private String price;
                private String startTime;
                private String endTime;
                private String realPrice;
            }
        }

        @Data
        public static class EndRentalShopEntity {
            private String createBy;
            /**
             * Unlike the order's long updateDate and createDate, the shop dates are strings.
             */
            private String updateDate;
            private String areaId;
            private String introPictureUrl;
            private String latitude;
            private String discountId;
            private String returnEtime;
            private String delFlag;
            private String type;
            private int lot;
            private String returnFlag;
            private String thirdPatyId;
            private String updateBy;
            private String onlineType;
            private String rentalShopId;
            private String status;
            private String operateFlag;
            private String remarks;
            private String returnStime;
            private String longitude;
            private String address;
            private String street;
            private String description;
            private int car;
            private String cityId;
            private String createDate;
            private int lotNumber;
            private String name;
        }

        @Data
        public static class ActionListEntity {
            private String time;
            private String actionName;
        }

        @Data
        public static class AppStylesEntity {
            private String color;
            private int valuationRuleId;
            private String title;
            private String content;
        }

        @Data
        public static class VehicleEntity {
            private String devId;
            private String updateBy;
            private long updateDate;
            private String engineNo;
            private long factoryTime;
            private List<AppStylesEntity> appStyles;
            private String delFlag;
            private String createBy;
            private BillingInfoEntity billingInfo;
            private String vehicleModeId;
            private String faultType;
            private String vin;
            private VehicleModeEntity vehicleMode;
            private String vehicleId;
            private VehicleRealtimeEntity vehicleRealtime;
            private String evdevId;
            private String remarks;
            private String vno;
            private long createDate;

            @Data
            public static class VehicleRealtimeEntity {
                private int vehicleMileage;
                private int maintainFlag;
                private String id;
                private int power;
                private String rentalId;
                private int vehicleStatus;
            }

            @Data
            public static class BillingInfoEntity {
                private String addTime;
                private String addMileage;
                private String billingType;
                private String initMileage;
                private String initMileageMoney;
                private String addTimeMoney;
                private String addMileageMoney;
                private String initTime;
                private String initTimeMoney;
            }

            @Data
            public static class AppStylesEntity {
                /**
                 * This valuationRuleId is a long, while the outer AppStylesEntity keeps it as an
                 * int.
                 */
                private long valuationRuleId;
                private String color;
                private String title;
                private String content;
            }

            @Data
            public static class VehicleModeEntity {
                private String billingTemplateId;
                private int vehicleColor;
                private String cityId;
                private int deposit;
                private int seatsNumber;
                private String pictureUrl;
                private String discountId;
                private int maxMileage;
                private String vehicleModelStr;
                private String vehicleModelName;
                private String vehicleModeId;
                private String mileageWarning;
                private int vehicleModel;
            }
        }

        @Data
        public static class StartRentalShopEntity {
            private String createBy;
            private String updateDate;
            private String areaId;
            private String introPictureUrl;
            private String latitude;
            private String discountId;
            private String returnEtime;
            private String delFlag;
            private String type;
            private int lot;
            private String returnFlag;
            private String thirdPatyId;
            private String updateBy;
            private String onlineType;
            private String rentalShopId;
            private String status;
            private String operateFlag;
            private String remarks;
            private String returnStime;
            private String longitude;
            private String address;
            private String street;
            private String description;
            private int car;
            private String cityId;
            private String createDate;
            private int lotNumber;
            private String name;
        }
    }
}
