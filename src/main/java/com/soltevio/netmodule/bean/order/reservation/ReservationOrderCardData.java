/*
 * Carries the data for one reservation order card as the typed payload of ResponseDataBean.
 * PayloadBean groups vehicle, branch, pricing, payment, coupon and operation-history fields, and
 * its nested beans hold the repeated or grouped parts. Every bean uses Lombok @Data, so accessors,
 * equals, hashCode and toString are generated and the file holds no logic of its own.
 */
package com.soltevio.netmodule.bean.order.reservation;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.soltevio.netmodule.bean.order.ServiceCostData;
import com.soltevio.netmodule.bean.order.TimeSlotList;

import java.util.List;

import lombok.Data;

/**
 * The type argument binds the inherited generic payload to the nested PayloadBean, so callers get
 * this shape without casting.
 */
public class ReservationOrderCardData extends ResponseDataBean<ReservationOrderCardData.PayloadBean> {

    /**
     * Lombok derives accessor names from field names, so renaming a field here also renames the
     * getters and setters that callers use.
     */
    @Data
    public static class PayloadBean {

        /**
         * This reuses ReservationDriveInfoData's payload class, so any change to that class also
         * changes the shape of this field.
         */
        private ReservationDriveInfoData.PayloadBean valuationRealTimeVO;

        private VehicleDataBean vehicleData;
        private String orderId;
        private int orderStatus;
        private String cityId;
        private ReservationRentalShopData startBranchData;
        private ReservationRentalShopData endBranchData;
        private List<String> branchExplanation;
        private ValuationDataBean valuationData;
        /**
         * These four times are primitive longs, so an unset value reads as 0 rather than null, and
         * callers cannot tell "not set" from zero.
         */
        private long expectedPickUpTime;
        private long expectedReturnTime;
        private long actualPickUpTime;
        private long actualReturnTime;
        private int businessType;
        private List<OperationListBean> operationList;
        private long rowOffTime;
        private long payCountDownTime;
        private long costCountDownTime;
        private String costCountDownTimeDesc;
        private int costCountDownTimeFlag;
        private BlueToothInfoResultData blueToothInfoResult;
        private CouponInfoBean couponInfo;
        private List<PaymentInfoBean> paymentInfo;
        private int aerUseFlag;
        /**
         * Fees are held as Strings here, while actualPayment and minimumCharge are doubles, so
         * callers must parse these before doing any arithmetic.
         */
        private String aerCost;
        private String aerDes;
        private int aerSupport;
        private String dispatchFee;
        private int dispatchRuleFlag;
        private int fragranceCostFlag;
        private String fragranceCost;
        private int fragranceUseFlag;
        private double actualPayment;
        private String timeCost;//时间基费
        /**
         * Reference fields such as these lists default to null when never set, so they should be
         * null-checked before iterating.
         */
        private List<TimeSlotList> timeCostList;
        private String mileageCost;//里程费
        private List<MileageCostDetail> mileageCostDetail;
        private String rentalCost;//租赁费用
        private String bookServiceAmount;
        private String runningMileage;//行驶里程
        private double minimumCharge;
        private List<ServiceCostData> serviceCostList;

        @Data
        public static class CouponInfoBean {
            private String title;
            private String contentDes;
        }

        @Data
        public static class PaymentInfoBean {
            private String id;
            private String desc;
            private String amount;
            private int status;
        }

        @Data
        public static class ValuationDataBean {
            private String currentPricePackage;
            private int id;
            private String invalidPricePackage;
            private String mainTitle;
            private String subTitle;
            /**
             * LabelResult is a sibling nested class of PayloadBean, referenced here by its simple
             * name.
             */
            private List<LabelResult> labels;
        }

        @Data
        public static class OperationListBean {
            private String actionName;
            private String time;
        }

        @Data
        public static class LabelResult {
            private String label;
            private String labelDescribe;
        }

        @Data
        public static class VehicleDataBean {
            private long vehicleModelId;//车型ID
            private long vehicleId;//车辆id
            /**
             * Coordinates are Strings and need parsing before any numeric or map use.
             */
            private String latitude;//纬度
            private String longitude;//经度
            private String vin;//车辆识别代码
            private String vno;//车辆牌照
            private String pictureUrl;//车辆图片
            private String vehicleColor;//颜色
            private String vehicleModelSeat;//座位数
            private String disinfectDesc;//消毒时间备注
            /**
             * The mileage values are ints that default to 0 when unset, which matters when
             * comparing vehicleMileage against mileageWarning or maxMileage.
             */
            private int vehicleMileage;//车辆里程
            private int mileageWarning;//	里程预警值
            private int maxMileage;//最大允许里程
            private int findVehicleFlag;// 车辆寻车状态
            private String findVehicleDevId;// 寻车设备ID
            private String evdevId;// 安全设备ID

        }

    }
}
