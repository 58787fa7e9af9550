/*
 * Response type describing a charging pile found by a scan. The payload nests its shop (name,
 * status, online type, coordinates), its pile type (picture, type, interface name, power) and its
 * billing info, beside the pile id and three status strings. Most values are strings, and
 * coordinates and power are strings as well.
 */
package com.soltevio.netmodule.bean.scan;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class ScanPileData extends ResponseDataBean<ScanPileData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String sedevId;
        private String anchorName;
        private RentalShopBean rentalShop;
        private ElePileTypeBean elePileType;
        private String status;
        private String operationStatus;
        private String deviceStatus;
        private ChargingBillingInfoBean chargingBillingInfo;
        private String pileId;

        @Data
        public static class RentalShopBean {
            private String name;
            private String status;
            /**
             * onlineType is an int here, while the order shop entities keep onlineType as a
             * String.
             */
            private int onlineType;
            private String latitude;
            private String longitude;
        }

        @Data
        public static class ElePileTypeBean {
            private String pictureUrl;
            private String type;
            private String interfaceNormalName;
            private String power;
        }

        @Data
        public static class ChargingBillingInfoBean {
            private String servMoney;
            /**
             * Billing templates are a List of strings here, while HistoryChargeOrderData keeps the
             * same-named field as one String.
             */
            private List<String> chargingBillingTemplates;
            private String min;
            private String max;
            private String defaultMoney;
        }
    }
}
