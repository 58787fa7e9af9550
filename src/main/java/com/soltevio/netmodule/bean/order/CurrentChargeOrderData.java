package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class CurrentChargeOrderData extends ResponseDataBean<CurrentChargeOrderData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private ChargingBillingRuleBean chargingBillingRule;
        private com.soltevio.netmodule.bean.Probes.P220 orderStartTime;
        private com.soltevio.netmodule.bean.Probes.P221 orderEndTime;
        private com.soltevio.netmodule.bean.Probes.P222 electricCharge;
        private com.soltevio.netmodule.bean.Probes.P223 chargingStartTime;
        private com.soltevio.netmodule.bean.Probes.P224 chargingEndTime;
        private com.soltevio.netmodule.bean.Probes.P225 anchorName;
        private com.soltevio.netmodule.bean.Probes.P226 elePileId;
        private com.soltevio.netmodule.bean.Probes.P227 spendsTime;
        private com.soltevio.netmodule.bean.Probes.P228 power;
        private com.soltevio.netmodule.bean.Probes.P229 totalPower;
        private com.soltevio.netmodule.bean.Probes.P230 coverCharge;
        private com.soltevio.netmodule.bean.Probes.P231 originalAmount;
        private com.soltevio.netmodule.bean.Probes.P232 accountPayable;
        private com.soltevio.netmodule.bean.Probes.P233 status;
        private com.soltevio.netmodule.bean.Probes.P234 rentalShopName;
        private com.soltevio.netmodule.bean.Probes.P235 rentalShopId;
        private List<ChargingTimeRangeDetailListBean> chargingTimeRangeDetailList;
        private com.soltevio.netmodule.bean.Probes.P236 sedevId;
        private com.soltevio.netmodule.bean.Probes.P237 id;
        @Data
        public static class ChargingTimeRangeDetailListBean {
            private com.soltevio.netmodule.bean.Probes.P238 kilowattHour;
            private com.soltevio.netmodule.bean.Probes.P239 chargingTime;
        }
        @Data
        public static class ChargingBillingRuleBean {
            private com.soltevio.netmodule.bean.Probes.P240 defaultElectricCharge;
            private com.soltevio.netmodule.bean.Probes.P241 serviceCharge;
            private com.soltevio.netmodule.bean.Probes.P242 minElectricCharge;
            private com.soltevio.netmodule.bean.Probes.P243 maxElectricCharge;
            private com.soltevio.netmodule.bean.Probes.P244 chargingPeakValleyRuleList;
        }
    }
}
