/*
 * Describes one finished rental order for a typed response: its times, mileage, costs, pickup and
 * return shops, coupon, extra-service fees and questionnaire state, plus the billing rule used.
 * The rule nests a list of time-of-day price bands. Lombok generates getters and setters for every
 * field of all three nested classes.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class HistoryRentalOrderData extends ResponseDataBean<HistoryRentalOrderData.Payload> {


    @Getter
    @Setter
    public class Payload {

        /**
         * Most String fields start as "" so an unset value reads empty, not null;
         * mileageCostDetail, aerCost, fragranceCost, questionnaireId and dispatchFee have no
         * initializer and start null.
         */
        private String spendsTime = "";
        private String orderId = "";
        private String orderStatus = "";
        private String runningMileage = "";
        private String mileageCost = "";
        private String timeCost = "";
        private String payTime = "";
        private String rentalCost = "";
        private String actualPayment = "";
        private String pictureUrl = "";
        private String bookTime = "";
        private String billingStartTime = "";
        private String billingEndTime = "";
        private String vehicleModel = "";
        private String vno = "";
        private String cumulativeTime = "";
        /**
         * Object and list fields have no initializer and stay null until set, so check them before
         * reading or iterating.
         */
        private BillingRulesTemplate billingRulesTemplate;
        private String startRentalShopId = "";
        private String startRentalShopName = "";
        private String endRentalShopId = "";
        private String endRentalShopName = "";
        private String couponId = "";
        private String couponAmount = "";
        private List<ActionListBean> actionList;
        private List<TimeSlotList> timeSlotList;
        private String hkcoin = "";
        private String mileageCostDetail;   //里程费明细

        private String aerCost;         //空调费用
        /**
         * The boxed Integer flags read null when unset, while the int flags below default to 0,
         * which their own comments define as the not-used or not-filled state.
         */
        private Integer aerUseFlag;  //是否使用空调( -1- 使用error，0-不使用 1-使用 (区分后台是否计费),注意，不支持空调的也是不使用)
        private Integer aerSupport;  //是否支持空调( -1- 使用error，0-不支持 1-支持)

        private int fragranceCostFlag;   //0-不使用 1-使用 (区分后台是否计费)
        private String fragranceCost;   //芳香费用

        private int answerFlag;  //0-未填写问卷 1-填写问卷
        private String questionnaireId;
        private Integer dispatchRuleFlag;   //0-没有使用调度费 1-使用了调度费
        private String dispatchFee; //调度费用

        private List<AppStyle> appStyles;


    }


    /**
     * Static, unlike Payload, so it can be created without an enclosing HistoryRentalOrderData;
     * times, mileages and money amounts are all kept as text.
     */
    @Getter
    @Setter
    public static class BillingRulesTemplate {
        /**
         * initTime : 0.5
         * initTimeMoney : 100
         * addTime : 1
         * addTimeMoney : 1.6
         * initMileage : 0
         * initMileageMoney : 0
         * addMileage : 1
         * addMileageMoney : 5
         * billingType : vnoRules
         * peakValleyPriceTemplates : []
         */

        private String initTime;
        private String initTimeMoney;
        private String addTime;
        private String addTimeMoney;
        private String initMileage;
        private String initMileageMoney;
        private String addMileage;
        private String addMileageMoney;
        private String billingType;
        /**
         * The sample rule with billingType vnoRules has an empty band list, so an empty list is an
         * expected value here, not an error.
         */
        private List<PeakValleyPriceTemplates> peakValleyPriceTemplates;

    }

    @Getter
    @Setter
    public static class PeakValleyPriceTemplates {
        /**
         * realPrice : 0.0
         * startTime : 00:00:00
         * endTime : 08:00:00
         * price : 7
         */

        private String realPrice;
        /**
         * Start and end are HH:mm:ss text, as in the sample band 00:00:00 to 08:00:00; nothing
         * here parses them or checks that bands do not overlap.
         */
        private String startTime;
        private String endTime;
        private String price;

    }

}
