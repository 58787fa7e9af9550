/*
 * Holds the response of a shop's bookable-vehicle list as plain data: the scanned rental shop, the
 * vehicles that can be reserved with their pricing options, the reservation time slots, and
 * return-car text lines. The nested static classes form a tree that mirrors the payload, and the
 * outer class is a ResponseDataBean whose type argument is PayloadBean. Lombok's @Data gives every
 * nested class getters, setters, equals, hashCode and toString. @NoArgsConstructor gives each an
 * empty constructor, so instances start empty and are filled field by field through the setters.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The class adds no members of its own; the response content is typed through the PayloadBean type
 * argument.
 */
public class BookVehicleListData extends ResponseDataBean<BookVehicleListData.PayloadBean> implements Serializable {


    /**
     * Every field is a reference type, so each stays null until its setter is called.
     */
    @NoArgsConstructor
    @Data
    public static class PayloadBean {

        private RentalShopScanResultBean rentalShopScanResult;
        private List<RentalReservationVehicleVOSBean> rentalReservationVehicleVOS;
        private List<ReservationTimeRuleBean> reservationTimeRule;
        private List<String> returnCarCopywriting;

        @NoArgsConstructor
        @Data
        public static class RentalShopScanResultBean implements Serializable {

            private String address;
            private String bookPicUrl;
            private String dispatchFeeTagDes;
            private int dispatchSupportFlag;
            /**
             * Shop coordinates are doubles, while the rail points below keep theirs as strings.
             */
            private double latitude;
            private double longitude;
            private String name;
            private int onlineType;
            private int redPacketsSendPickUp;
            private String rentalShopId;
            private int returnFlag;
            private String returnFlagDes;
            private String returnPicUrl;
            private int status;
            private String cityId;
            /**
             * Each rail point repeats a rentalShopId, so its points can be matched back to a shop
             * by that value.
             */
            private List<RailListBean> railList;
            private List<ShopActivityStyleTagsBean> shopActivityStyleTags;
            private List<ShopPicturesBean> shopPictures;
            private boolean supportRentalReservation;

            @NoArgsConstructor
            @Data
            public static class ShopPicturesBean {

                private int sort;
                private String url;
            }

            @NoArgsConstructor
            @Data
            public static class ShopActivityStyleTagsBean {

                private String color;
                private String content;
            }

            @NoArgsConstructor
            @Data
            public static class RailListBean {

                private String id;
                /**
                 * These coordinates are strings, so numeric use such as distance calculation needs
                 * parsing first.
                 */
                private String latitude;
                private String longitude;
                private String rentalShopId;
            }
        }

        @NoArgsConstructor
        @Data
        public static class RentalReservationVehicleVOSBean {

            private AerDataBean aerData;
            private CouponComboConfAppResultBean couponComboConfAppResult;
            private FragranceDataBean fragranceData;
            /**
             * Amounts in this vehicle tree are kept as text, such as this one, aerUnitPrice, cost
             * and minimumCharge, so arithmetic on them needs parsing.
             */
            private String reservationAmount;
            private VehicleModelDataBean vehicleModelData;
            /**
             * One vehicle can carry several pricing rules, each a separate priced option.
             */
            private List<ValuationRulesVOListBean> valuationRulesVOList;

            @NoArgsConstructor
            @Data
            public static class AerDataBean {

                private int aerSupport;
                private String aerUnitPrice;
                private int aerHour;
                private String aerCostMaxInTime;
            }

            @NoArgsConstructor
            @Data
            public static class CouponComboConfAppResultBean {

                private String id;
                private String title;
                private String subTitle;
            }

            @NoArgsConstructor
            @Data
            public static class FragranceDataBean {

                private int fragranceFlag;
                private int fragranceCostFlag;
                private String fragranceDevId;
                private List<FragranceCostsBean> fragranceCosts;

                @NoArgsConstructor
                @Data
                public static class FragranceCostsBean {

                    private String ruleId;
                    private String description;
                    private String cost;
                    private String duration;
                }
            }

            @NoArgsConstructor
            @Data
            public static class VehicleModelDataBean {

                private String vehicleModelId;
                private String vehicleModelName;
                private String maxMileage;
                private String pictureUrl;
                private String vehicleModel;
                private String seatsNumber;
            }

            @NoArgsConstructor
            @Data
            public static class ValuationRulesVOListBean {

                /**
                 * Flags in this class are ints rather than booleans, except estimatedFlag, which
                 * is held as a string.
                 */
                private int holidayFlag;
                private int id;
                private int disabledFlg;
                private String estimatedFlag;
                private String invalidPricePackage;
                private String currentPricePackage;
                private String label;
                private String mainTitle;
                private String minimumCharge;
                private String subTitle;
                private int valuationPackageId;
                private List<LabelsBean> labels;
                private List<String> useTimeBucketList;

                /**
                 * Returns the same currentPricePackage value as the Lombok getter
                 * getCurrentPricePackage, with no change, under a second accessor name.
                 */
                public String getCurrentPricePackageInList() {
                    return currentPricePackage;
                }

                @NoArgsConstructor
                @Data
                public static class LabelsBean {

                    private String color;
                    private String label;
                    private String labelDescribe;
                }
            }
        }

        /**
         * Entries are grouped in two levels: each dateShowName entry owns its own list of time
         * entries.
         */
        @NoArgsConstructor
        @Data
        public static class ReservationTimeRuleBean {

            private String dateShowName;
            private List<ReservationTimeRulesBean> reservationTimeRules;

            @NoArgsConstructor
            @Data
            public static class ReservationTimeRulesBean {

                private String timeShowName;
                /**
                 * The time stamp is kept as a string, so ordering or date maths need it converted
                 * first.
                 */
                private String timeStamp;
            }
        }
    }
}
