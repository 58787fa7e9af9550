/*
 * Holds the response payload for a vehicle booking detail request as plain data objects with no
 * logic of their own. The typed response wrapper carries one payload. That payload groups the
 * pickup shop, the bookable vehicle models with their pricing options, a booking calendar and the
 * return-restriction texts. Each nested class mirrors one object level of that payload, and
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for each of them.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * Binds ResponseDataBean's type parameter to the nested PayloadBean, so the wrapper's payload is
 * typed as that class.
 */
public class BookVehicleDetailData extends ResponseDataBean<BookVehicleDetailData.PayloadBean>{
    @Data
    public static class PayloadBean {
        /**
         * 取车地址信息
         */
        private RentalShopScanResultBean rentalShopScanResult;
        /**
         * 组装车模信息
         */
        private List<RentalReservationVehicleVOSBean> rentalReservationVehicleVOS;
        /**
         * 日历
         */
        private List<BookTimeRuleData.PayloadBean> reservationTimeRule;
        /**
         * 还车限制
         */
        private List<String> returnCarCopywriting;

        /**
         * Latitude and longitude are strings, so map or distance code must parse them and cope
         * with missing or malformed text. The int flags such as dispatchSupportFlag, onlineType
         * and returnFlag read as 0 when never set.
         */
        @Data
        public static class RentalShopScanResultBean {
            /**
             * 地址
             */
            private String address;
            /**
             * 首页图片地址
             */
            private String bookPicUrl;
            /**
             * 派送服务标签说明
             */
            private String dispatchFeeTagDes;
            /**
             * 是否支持派车服务
             */
            private int dispatchSupportFlag;
            /**
             * 纬度
             */
            private String latitude;
            /**
             * 经度
             */
            private String longitude;
            /**
             * 店名
             */
            private String name;
            /**
             * 网点类型
             */
            private int onlineType;
            /**
             * 发单送红包
             */
            private int redPacketsSendPickUp;
            /**
             * 门店ID
             */
            private String rentalShopId;
            /**
             * 跨门店还车
             */
            private int returnFlag;
            /**
             * 跨门店还车标签说明
             */
            private String returnFlagDes;
            /**
             * 还车页面图片地址
             */
            private String returnPicUrl;
            /**
             * No status codes are defined here, and 0 is also the value an unset field keeps.
             */
            private int status;

            private String cityId;
            /**
             * Each rail entry repeats a shop id next to its own string coordinates.
             */
            private List<RailListBean> railList;
            private List<ShopActivityStyleTagsBean> shopActivityStyleTags;
            /**
             * Each picture has an int sort next to its url, but the list is not reordered here, so
             * any ordering by sort is left to the caller.
             */
            private List<ShopPicturesBean> shopPictures;

            @Data
            public static class RailListBean {
                private String id;
                private String latitude;
                private String longitude;
                private String rentalShopId;
            }

            @Data
            public static class ShopActivityStyleTagsBean {
                private String color;
                private String content;
            }

            @Data
            public static class ShopPicturesBean {
                private int sort;
                private String url;
            }
        }

        /**
         * Each entry describes one offered vehicle model, together with its aer, coupon and
         * fragrance data and its list of pricing rules.
         */
        @Data
        public static class RentalReservationVehicleVOSBean {
            private AerDataBean aerData;
            private CouponComboConfAppResultBean couponComboConfAppResult;
            private FragranceDataBean fragranceData;
            /**
             * 预计到店费
             */
            private String reservationAmount;
            private VehicleModelDataBean vehicleModelData;
            /**
             * Amounts in this class use mixed types: reservationAmount and the price packages are
             * strings, minimumCharge is a double and fragrance cost is an int, so arithmetic
             * across them needs explicit conversion.
             */
            private List<ValuationRulesVOListBean> valuationRulesVOList;


            /**
             * Every value here is a string except aerSupport, which is an int flag.
             */
            @Data
            public static class AerDataBean {
                private int aerSupport;
                private String aerUnitPrice;
                private String aerHour;
                private String aerCostMaxInTime;
            }
            @Data
            public static class CouponComboConfAppResultBean {
                private int id;
                private String title;
                private String subTitle;
            }
            @Data
            public static class FragranceDataBean {
                private int fragranceFlag;
                private int fragranceCostFlag;
                private String fragranceDevId;
                /**
                 * Each cost entry pairs an int cost with an int duration under a ruleId; the units
                 * are not stated in this code.
                 */
                private List<FragranceCostsBean> fragranceCosts;
                @Data
                public static class FragranceCostsBean {
                    private int ruleId;
                    private String description;
                    private int cost;
                    private int duration;
                }
            }
            @Data
            public static class VehicleModelDataBean {
                private String id;
                private String vehicleModelId;
                private String vehicleModelName;
                private String maxMileage;
                private String pictureUrl;
                private String vehicleModel;
                private String seatsNumber;
            }
            /**
             * holidayFlag, disabledFlg and estimatedFlag are int flags that default to 0 when
             * absent.
             */
            @Data
            public static class ValuationRulesVOListBean {
                private String groupName;
                private int holidayFlag;
                private int id;
                private String currentPricePackage;
                private int disabledFlg;
                private int estimatedFlag;
                private String invalidPricePackage;
                private String label;
                private String mainTitle;
                /**
                 * Because minimumCharge is a double, it can carry binary rounding error, so format
                 * or compare it with care when showing prices.
                 */
                private double minimumCharge;
                private String subTitle;
                private int valuationPackageId;
                private List<LabelsBean> labels;
                /**
                 * The time buckets are kept as raw strings and are not parsed here.
                 */
                private List<String> useTimeBucketList;

                @Data
                public static class LabelsBean {
                    private String color;
                    private String label;
                    private String labelDescribe;
                }
            }
        }


        /**
         * Groups displayable time slots under a date label; each slot keeps its timeStamp as a
         * string.
         */
        @Data
        public static class ReservationTimeRuleBean {
            private String dateShowName;
            private List<ReservationTimeRulesBean> reservationTimeRules;
            @Data
            public static class ReservationTimeRulesBean {
                private String timeShowName;
                private String timeStamp;
            }
        }
    }

}
