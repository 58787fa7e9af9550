package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class HistoryChargeOrderData extends ResponseDataBean<HistoryChargeOrderData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private ElePileBean elePile;
        private ChargBillingInfoBean chargBillingInfo;
        private RentalShopBean rentalShop;
        private com.soltevio.netmodule.bean.Probes.P316 spendsTime;
        private com.soltevio.netmodule.bean.Probes.P317 totalPower;
        private com.soltevio.netmodule.bean.Probes.P318 electricCharge;
        private com.soltevio.netmodule.bean.Probes.P319 coverCharge;
        private com.soltevio.netmodule.bean.Probes.P320 accountPayable;
        private com.soltevio.netmodule.bean.Probes.P321 actionList;
        private com.soltevio.netmodule.bean.Probes.P322 status;
        private com.soltevio.netmodule.bean.Probes.P323 disbursements;
        @Data
        public static class ChargBillingInfoBean {
            private com.soltevio.netmodule.bean.Probes.P324 defaultMoney;
            private com.soltevio.netmodule.bean.Probes.P325 servMoney;
            private com.soltevio.netmodule.bean.Probes.P326 min;
            private com.soltevio.netmodule.bean.Probes.P327 max;
            private com.soltevio.netmodule.bean.Probes.P328 chargingBillingReportses;
            private com.soltevio.netmodule.bean.Probes.P329 chargingBillingTemplates;
            @Data
            public static class ChargingBillingReportsesBean {
                private com.soltevio.netmodule.bean.Probes.P330 inputTime;
                private com.soltevio.netmodule.bean.Probes.P331 kilowatt;
            }
        }
        @Data
        public static class ElePileBean {
            private com.soltevio.netmodule.bean.Probes.P332 anchorName;
            private com.soltevio.netmodule.bean.Probes.P333 pileId;
            private ElePileTypeBean elePileType;
            @Data
            public static class ElePileTypeBean {
                private com.soltevio.netmodule.bean.Probes.P334 pictureUrl;
            }
        }
        @Data
        public static class RentalShopBean {
            private com.soltevio.netmodule.bean.Probes.P335 name;
        }
    }
}
