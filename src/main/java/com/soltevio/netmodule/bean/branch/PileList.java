/*
 * Response payload listing piles. Each entry holds display strings for the name, the three
 * statuses, the picture, power, number and sedevId, plus a nested billing-info object. Every
 * value, including the billing amounts and the min and max bounds, is a string, so callers must
 * parse values before doing arithmetic.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class PileList extends ResponseDataBean<PileList.PayloadBean> {
    @Data
    public static class PayloadBean {
        /**
         * Lombok's getter returns whatever was set, so an absent list reads as null unless the
         * parser fills it.
         */
        private List<PileList.PayloadBean.ListBean> list;

        @Data
        public static class ListBean {
            private String anchorName;
            private String status;
            private String operationStatus;
            private String deviceStatus;
            private String pictureUrl;
            private String pilePower;
            private String pileNum;
            private String sedevId;
            private ChargingBillingInfoBean chargingBillingInfo;
            private String pileStandard;

            @Data
            public static class ChargingBillingInfoBean {
                /**
                 * The templates are plain strings, so any structure inside them must be parsed by
                 * the caller.
                 */
                private List<String> chargingBillingTemplates;
                private String defaultMoney;
                private String servMoney;
                private String min;
                private String max;
            }
        }
    }
}
