package com.soltevio.netmodule.bean.scan;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class ScanPileData extends ResponseDataBean<ScanPileData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P420 sedevId;
        private com.soltevio.netmodule.bean.Probes.P421 anchorName;
        private RentalShopBean rentalShop;
        private ElePileTypeBean elePileType;
        private com.soltevio.netmodule.bean.Probes.P422 status;
        private com.soltevio.netmodule.bean.Probes.P423 operationStatus;
        private com.soltevio.netmodule.bean.Probes.P424 deviceStatus;
        private ChargingBillingInfoBean chargingBillingInfo;
        private com.soltevio.netmodule.bean.Probes.P425 pileId;
        @Data
        public static class RentalShopBean {
            private com.soltevio.netmodule.bean.Probes.P426 name;
            private com.soltevio.netmodule.bean.Probes.P427 status;
            private com.soltevio.netmodule.bean.Probes.P428 onlineType;
            private com.soltevio.netmodule.bean.Probes.P429 latitude;
            private com.soltevio.netmodule.bean.Probes.P430 longitude;
        }
        @Data
        public static class ElePileTypeBean {
            private com.soltevio.netmodule.bean.Probes.P431 pictureUrl;
            private com.soltevio.netmodule.bean.Probes.P432 type;
            private com.soltevio.netmodule.bean.Probes.P433 interfaceNormalName;
            private com.soltevio.netmodule.bean.Probes.P434 power;
        }
        @Data
        public static class ChargingBillingInfoBean {
            private com.soltevio.netmodule.bean.Probes.P435 servMoney;
            private List<String> chargingBillingTemplates;
            private com.soltevio.netmodule.bean.Probes.P436 min;
            private com.soltevio.netmodule.bean.Probes.P437 max;
            private com.soltevio.netmodule.bean.Probes.P438 defaultMoney;
        }
    }
}
