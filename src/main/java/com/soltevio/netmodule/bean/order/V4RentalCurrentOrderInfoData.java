/*
 * Holds the details of a rental order that is still in progress. The outer class binds its payload
 * type to ResponseDataBean, and PayloadBean nests the vehicle, branch, pricing, share, Bluetooth
 * and operation-log beans. Lombok's @Data generates getters, setters, equals, hashCode and
 * toString for every nested bean, so none of them has hand-written logic. Most money amounts are
 * plain strings; the shared deduction is a BigDecimal and the minimum charge a double.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * The generic argument sets the wrapper's payload type to PayloadBean. Java serialization of the
 * whole tree needs each nested bean to be Serializable, and every bean declared here is.
 */
public class V4RentalCurrentOrderInfoData extends ResponseDataBean<V4RentalCurrentOrderInfoData.PayloadBean> implements Serializable{
    @Data
    public class PayloadBean implements Serializable {
        private String actualPayment; // 实际费用
        private String aerCost; // 空气净化费用
        private int aerSupport; // 是否支持空调
        private int aerUseFlag; // 空调是否使用; 0：未使用
        private int answerFlag; // 是否答题 0 未答题
        private String bluetoothKey; // 蓝牙钥匙
        private String bookTime; // 订单预约时间YYYY-MM-DD HH:mm:ss
        private String cityId; // 城市ID
        private String couponAmount; // 优惠券金额
        private String currentTime; // 服务器当前时间
        private String dispatchFee; // 取还车费用
        private int dispatchRuleFlag; // 订单取还车规则 0：远程取还车 1：门店取还 2：远程异店还车 3：临时停放点还车
        private String fragranceCost; // 车内香氛费用
        private int fragranceCostFlag; // 车内香氛开启标识：0未开启，1开启
        private String hkcoin; // hk币兑换现金
        private String mileageCost; // 里程费用
        private List<MileageCostDetail> mileageCostDetail; // 里程费用明细, 按照时间顺序排列。若集合为空则用户无401和402状态，mileageCost字段直接作为里程费用。
        private String orderID; // 订单ID
        private int orderStatus; // 订单状态{301-使用中，401-已取车[里程计费开始],402-已超时}
        private String questionnaireId; // 问卷ID
        private String rentalCost; // 总租金
        private String timeCost; // 时间费用
        List<TimeSlotList> timeSlotList; // 时间段列表
        private VehicleData vehicleData;
        private RentalShopResult startBranchData; // 取车门店数据
        private RentalShopResult endBranchData; // 还车门店数据
        private List<Operation> operationList; // 订单操作记录
        private ValuationData valuationData; // 定价信息
        private String runningMileage; // 订单运行里程
        private OrderShareRuleResult orderShareRuleResult; // 分享配置信息
        private BlueToothInfoResult blueToothInfoResult; // 蓝牙信息
        private List<PaymentInfoBean> paymentInfo; // 支付方式列表
        /**
         * This primitive defaults to 0.0 when never set, so an unset value cannot be told apart
         * from a real zero charge.
         */
        private double minimumCharge; // 最低消费（无效订单显示）
        /**
         * businessType and ubiScoreFlag are boxed Integers and stay null when unset, so callers
         * must check for null before unboxing them or comparing them with ==.
         */
        private Integer businessType; // 业务类型，0：分时，1：短租
        private String ubiScore; //UBI信誉分
        private Integer ubiScoreFlag; //UBI跳转标识，0不跳转，1跳转
        private String ubiScoreH5Url; //UBI跳转URL
        private String ubiScoreLevelName; //UBI信誉分等级名称
        private String testDriveCommentDiscount; // 试驾五星好评折扣
        /**
         * Unlike the string amounts above, this deduction is a BigDecimal and can be summed
         * without first parsing it.
         */
        private BigDecimal sharedDeductCost; // 合购抵扣费用
        private List<SharedDeductCostVo> sharedDeductDetail; // 合购抵扣费用明细
    }

    @Data
    public class Label implements Serializable {
        private String label;
        private String labelDescribe;
        private String color;
    }

    @Data
    public static class Operation implements Serializable {
        private String actionName;
        private String time;
    }

    @Data
    public class RentalShopResult implements Serializable {
        private String rentalShopId;
        private String name;
    }

    @Data
    public class BlueToothInfoResult implements Serializable{
        private String blueToothKey;
        private String blueToothPassword;
        private String blueToothType;
        private String blueToothName;
    }

    @Data
    public class OrderShareRuleResult implements Serializable{
        private String orderShareRuleId;
        private String shareImage;
        private String shareTitle;
        private String shareDescription;
        private String shareUrl;
        private String paySuccessImageUrl;
        private String historyOrderImageUrl;
        private int shareWay;
    }

    @Data
    public class VehicleData implements Serializable{
        private String vehicleId;
        private int vehicleMileage;
        private double latitude;
        private double longitude;
        private int direction; // 车辆行驶的航向角，如：正北方向为0，正东为90，正南为 180，逆时针方向依次增加。 单位为度
        private String vno; // 车牌号
        private int findVehicleFlag; // 寻车定位标识, 0-无此功能 ，1-有此功能
        private String findVehicleDevId; // 寻车设备ID
        private VehicleModelData vehicleModelData;
    }

    @Data
    public class VehicleModelData implements Serializable {
        private String vehicleModelName; // 车型名称
        private String vehicleModelId; // 车型ID
        private String vehicleModel; // 车型
        private String pictureUrl; // 车型图片
        private String vehicleColor; // 车辆颜色
        private float mileageWarning; // 续航里程警告线
        private float maxMileage; // 续航里程（最大）
        private AerData aerData;
    }

    @Data
    public class AerData implements Serializable{
        /**
         * This aerSupport is a separate field from PayloadBean.aerSupport, and the two are set
         * independently.
         */
        private int aerSupport; // 是否支持车内香氛 0不 1是
        private String aerUnitPrice; // 车内香氛单价
        private String aerHour; // 车内香氛计费时间
        private String aerCostMaxInTime; // 车内香氛计费时段内最高价格
    }

    @Data
    public static class ValuationData implements Serializable{
        private String id;
        private String mainTitle;
        private String subTitle;
        private String currentPricePackage;
        private String invalidPricePackage;
        /**
         * Label is a non-static inner class, so each element is tied to an outer
         * V4RentalCurrentOrderInfoData instance even though ValuationData itself is static.
         */
        private List<Label> labels;
    }
}
