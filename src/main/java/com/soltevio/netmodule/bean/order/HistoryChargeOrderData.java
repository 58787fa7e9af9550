package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * Response type whose payload describes one finished charging order. The payload nests the pile
 * and its type picture, the billing info with its kilowatt reports, and the shop name beside the
 * time, power and charge totals. Amounts and readings are kept as strings, and status is a String
 * too.
 */
public class HistoryChargeOrderData extends ResponseDataBean<HistoryChargeOrderData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private ElePileBean elePile;
        private ChargBillingInfoBean chargBillingInfo;
        private RentalShopBean rentalShop;
        private String spendsTime;
        private String totalPower;
        private String electricCharge;
        private String coverCharge;
        private String accountPayable;
        private List<ActionListBean> actionList;
        private String status;
        private String disbursements;

        @Data
        public static class ChargBillingInfoBean {
            private String defaultMoney;
            private String servMoney;
            private String min;
            private String max;
            /**
             * The element type is written with its full nested path; within this class the plain
             * name ChargingBillingReportsesBean would resolve to the same class.
             */
            private List<HistoryChargeOrderData.PayloadBean.ChargBillingInfoBean.ChargingBillingReportsesBean> chargingBillingReportses;
            /**
             * Here the billing templates are one String, while ScanPileData keeps the same-named
             * field as a List of strings.
             */
            private String chargingBillingTemplates;

            @Data
            public static class ChargingBillingReportsesBean {
                private String inputTime;
                private String kilowatt;
            }
        }

        @Data
        public static class ElePileBean {
            private String anchorName;
            private String pileId;
            private ElePileTypeBean elePileType;

            @Data
            public static class ElePileTypeBean {
                private String pictureUrl;
            }
        }

        @Data
        public static class RentalShopBean {
            private String name;
        }
    }
}
