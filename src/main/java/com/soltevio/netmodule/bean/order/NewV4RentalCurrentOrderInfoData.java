/*
 * Models the server response for the current rental order's details. The outer class binds
 * ResponseDataBean to PayloadBean, which holds the order's status, cost strings and flags. It also
 * carries nested beans for the pickup and return branches, the vehicle and its model, Bluetooth
 * access, share content, mileage and time-slot cost breakdowns, and an intended shop. Every type
 * here only holds data: Lombok's @Data generates accessors, equals, hashCode and toString, and the
 * code adds no validation or behavior.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.RentalBranchData;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 新的获取当前订单详细信息
 */

public class NewV4RentalCurrentOrderInfoData extends ResponseDataBean<NewV4RentalCurrentOrderInfoData.PayloadBean> implements Serializable {

    /**
     * PayloadBean is the type argument given to ResponseDataBean, so it is the payload this
     * response carries. As a non-static inner class, each instance is tied to an enclosing
     * NewV4RentalCurrentOrderInfoData instance.
     */
    @Data
    public class PayloadBean {

        /**
         * orderID : 订单号
         * orderStatus : 订单状态
         * bookTime : 预定时间字符串
         * currentTime : 当前时间字符串
         * bluetoothKey : 车辆蓝牙钥匙
         * cityId : 城市id
         * aerUseFlag : 空气清新剂使用标识  2-未使用 1-已使用
         * aerCost : 空气清新剂费用
         * aerSupport : 是否支持空气清新剂  0-不支持 1-支持
         * timeCost : 计费详单bean对应的字符串
         * mileageCost : 里程费用
         * rentalCost : 费用总额
         * couponAmount : 优惠券面额
         * actualPayment : 实付金额
         * hkcoin : 会员停车券
         * dispatchFee : 调度费
         * dispatchRuleFlag : 调度费规则标志[0:无规则;1:规则1 ;2:规则2;3:规则3;]
         * fragranceCostFlag : 空气清新剂使用状态标识[1-使用剂;2-未使用]
         * fragranceCost : 空气清新剂费用
         * fragranceUseFlag : 空气清新剂使用标识
         * questionnaireId : 问卷id
         * answerFlag : 答问卷标识[1-已答;2-未答]
         * runningMileage : 车辆行驶里程数
         * startBranchData : 租车网点bean对象
         * endBranchData : 还车网点bean对象
         * vehicleData : 租车车辆bean对象
         * valuationData : 计费结果bean对象
         * blueToothInfoResult : 车辆蓝牙对象
         * orderShareRuleResult : 分享内容结果对象
         * mileageCostDetail : 里程费用明细
         * operationList : 可操作状态bean对象
         * timeSlotList : 分时日志时段计算明细
         * intentionRentalShop : 意向点
         * businessType : 业务类型
         */

        private String orderID;
        private int orderStatus;
        private String bookTime;
        private String currentTime;
        private String bluetoothKey;
        private String cityId;
        /**
         * An int flag that is never set stays 0. For aerSupport and dispatchRuleFlag, 0 is a
         * documented code (unsupported, no rule); for aerUseFlag, fragranceCostFlag and answerFlag
         * it matches none of the documented values.
         */
        private int aerUseFlag;
        private String aerCost;
        private int aerSupport;
        private String timeCost;
        /**
         * All amounts, from aerCost through dispatchFee, are Strings rather than numbers. Any sum
         * or comparison must parse them first, and an absent value stays null.
         */
        private String mileageCost;
        private String rentalCost;
        private String couponAmount;
        private String actualPayment;
        private String hkcoin;
        private String dispatchFee;
        /**
         * This is an int, while BranchDataBean declares its dispatchRuleFlag as a String, so the
         * two cannot be compared directly.
         */
        private int dispatchRuleFlag;
        private int fragranceCostFlag;
        private String fragranceCost;
        private int fragranceUseFlag;
        private String questionnaireId;
        private int answerFlag;
        private String runningMileage;
        /**网点bean*/
        private BranchDataBean startBranchData;
        private BranchDataBean endBranchData;
        /**车辆数据bean*/
        private VehicleDataBean vehicleData;
        /**租车,计费bean*/
        private V4RentalCurrentOrderInfoData.ValuationData valuationData;
        private BlueToothInfoResultBean blueToothInfoResult;
        private OrderShareRuleResult orderShareRuleResult;
        /**
         * None of the three list fields has an initializer, so each stays null until it is
         * assigned.
         */
        private List<MileageCostResult> mileageCostDetail;
        private List<V4RentalCurrentOrderInfoData.Operation> operationList;
        private List<TimeSlotResultBean> timeSlotList;
        private IntentionRentalShop intentionRentalShop;

        private int businessType;
    }

    /**
     * Unlike the other nested beans, BranchDataBean is static and can be created without an outer
     * instance. One type serves both startBranchData and endBranchData.
     */
    @Data
    public static class BranchDataBean {
        /**
         * rentalShopId : 网点id
         * name : 网点名称
         * bookPicUrl : 网点封面图,预定车辆时用的图片
         * bookTipBasePicUrl : 预约印章图
         * returnPicUrl : 印章图
         * returnFlag : 入库标识 1-入库 2-非入库
         * longitude : 网点经度
         * latitude : 网点纬度
         * cityId : 城市id
         * address : 网点地址
         * status : 网点在线状态:1-上线，2-下线
         * dispatchRuleFlag : 预约调度标识
         */

        private String rentalShopId;
        private String name;
        private String bookPicUrl;
        private String bookTipBasePicUrl;
        /**
         * The bookTip fields and the returnTip fields form parallel sets of picture, description,
         * name and type, one set for pickup and one for return.
         */
        private String bookTipDescription;
        private String bookTipName;
        private int bookTipType;
        private String returnPicUrl;
        private String returnTipBasePicUrl;
        private String returnTipDescription;
        private String returnTipName;
        private int returnTipType;
        private int returnFlag;
        private String longitude;
        private String latitude;
        private String cityId;
        private String address;
        private int status;
        private int onlineType;
        private String dispatchRuleFlag;
        private int redPacketsSendPickUp;
        /**
         * railList reuses the Rail type nested in RentalBranchData.PayLoad, so each branch carries
         * rail entries in that shape.
         */
        private List<RentalBranchData.PayLoad.Rail>  railList;
    }


    @Data
    public class VehicleDataBean {

        /**
         * vehicleMileage : 剩余里程(续航里程)
         * direction : 车头方向
         * vno : 车牌
         * findVehicleFlag : 寻找车辆标志 1-有 2-无
         * vehicleModelData : 车辆模型bean
         * vin : 车架号
         */

        private String vehicleId;
        /**
         * The remaining range is a float, while the model's mileageWarning and maxMileage
         * thresholds are ints.
         */
        private float vehicleMileage;
        private String direction;
        private String longitude;
        private String latitude;
        private String vno;
        private int findVehicleFlag;
        private String findVehicleDevId;
        /**
         * Vehicle data nests three levels deep: payload, then vehicleData, then vehicleModelData,
         * then aerData.
         */
        private VehicleModelDataBean vehicleModelData;
        private String vin;
        private String evdevId;
        private String disinfectDesc;
        private int disinfectFlag;
    }

    @Data
    public class VehicleModelDataBean {

        /**
         * vehicleColor : 车辆颜色
         * mileageWarning : 当用车里程数大于等于公里数时，前端弹窗的的警示
         * maxMileage : 当用车里程数大于等于公里数时，停止计费
         * aerData : 香氛清新剂bean对象
         */
        private String vehicleModelName;
        private String vehicleModelId;
        private String vehicleModel;
        private String pictureUrl;
        private String vehicleColor;
        private int mileageWarning;
        private int maxMileage;
        private String billingTemplateId;
        private AerDataBean aerData;
        private String usePicUrl;
    }

    @Data
    public class AerDataBean {
        /**
         * aerSupport also appears on PayloadBean, and nothing in this code keeps the two values in
         * step.
         */
        private int aerSupport;
        private String aerUnitPrice;
        private String aerHour;
        private String aerCostMaxInTime;
    }

    @Data
    public class BlueToothInfoResultBean {
        /**
         * blueToothPassword : 车辆没有配置就为空
         * blueToothType : 0或者空-汉王,1-英骐利
         */

        private String blueToothName;
        private String blueToothKey;
        private String blueToothPassword;
        /**
         * blueToothType is a String, so the documented codes must be compared as the strings "0"
         * and "1". Per its doc, an empty value counts the same as "0".
         */
        private String blueToothType;
    }

    /**
     * 分享内容结果
     */
    @Data
    public class OrderShareRuleResult{

        private String orderShareRuleId;               //主键
        private String shareImage;                     //分享图片
        private String shareTitle;                     //分享标题
        private String shareDescription;               //分享描述内容
        private String shareUrl;                       //分享链接地址
        private String paySuccessImageUrl;             //支付成功分享图片
        private String historyOrderImageUrl;           //历史订单分享图片

    }

    @Data
    public class TimeSlotResultBean {

        /**
         * beginTime, endTime and the audit timestamps stay as unparsed strings.
         */
        private String beginTime;
        private String cost;
        private String endTime;
        private String id;
        private String name;
        private String orderId;
        private String remarks;
        private String createdBy;
        private String createdAt;
        private String updatedBy;
        private String updatedAt;
    }

    @Data
    public class IntentionRentalShop {

        /**
         * This id is a long, whereas BranchDataBean identifies a shop by the String rentalShopId.
         */
        private long id;
        private String name;
        private String longitude;
        private String latitude;
    }

    @Data
    public class MileageCostResult {

        /**
         * Like the order totals, cost and mileage for each breakdown entry are Strings and need
         * parsing before any arithmetic.
         */
        private String cost;
        private String mileage;
        private String name;
        private String type;
    }

}
