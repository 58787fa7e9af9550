/*
 * Response payload for the current charging order. It holds order and charging times, pile and
 * shop ids and names, power totals, charges and amounts, an int status, a billing rule, and a list
 * of kilowatt-hour entries per time range. Every value except status is a string.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class CurrentChargeOrderData extends ResponseDataBean<CurrentChargeOrderData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private ChargingBillingRuleBean chargingBillingRule;
        private String orderStartTime;
        private String orderEndTime;
        private String electricCharge;
        private String chargingStartTime;
        private String chargingEndTime;
        private String anchorName;
        private String elePileId;
        private String spendsTime;
        private String power;
        private String totalPower;
        private String coverCharge;
        private String originalAmount;
        private String accountPayable;
        /**
         * A primitive int, so an absent status reads as 0 and cannot be told apart from a real 0.
         */
        private int status;
        private String rentalShopName;
        private String rentalShopId;
        /**
         * Lombok's getter returns the list as set, so it is null when absent.
         */
        private List<ChargingTimeRangeDetailListBean> chargingTimeRangeDetailList;
        private String sedevId;
        private String id;

        @Data
        public static class ChargingTimeRangeDetailListBean {
            private String kilowattHour;
            private String chargingTime;
        }

        @Data
        public static class ChargingBillingRuleBean {
            private String defaultElectricCharge;
            private String serviceCharge;
            private String minElectricCharge;
            private String maxElectricCharge;
            /**
             * Held as a single string, not a list, so callers parse the rule entries themselves.
             */
            private String chargingPeakValleyRuleList;
        }
    }
}
