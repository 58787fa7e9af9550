package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class PileList extends ResponseDataBean<PileList.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<PileList.PayloadBean.ListBean> list;
        @Data
        public static class ListBean {
            private com.soltevio.netmodule.bean.Probes.P25 anchorName;
            private com.soltevio.netmodule.bean.Probes.P26 status;
            private com.soltevio.netmodule.bean.Probes.P27 operationStatus;
            private com.soltevio.netmodule.bean.Probes.P28 deviceStatus;
            private com.soltevio.netmodule.bean.Probes.P29 pictureUrl;
            private com.soltevio.netmodule.bean.Probes.P30 pilePower;
            private com.soltevio.netmodule.bean.Probes.P31 pileNum;
            private com.soltevio.netmodule.bean.Probes.P32 sedevId;
            private ChargingBillingInfoBean chargingBillingInfo;
            private com.soltevio.netmodule.bean.Probes.P33 pileStandard;
            @Data
            public static class ChargingBillingInfoBean {
                private List<String> chargingBillingTemplates;
                private com.soltevio.netmodule.bean.Probes.P34 defaultMoney;
                private com.soltevio.netmodule.bean.Probes.P35 servMoney;
                private com.soltevio.netmodule.bean.Probes.P36 min;
                private com.soltevio.netmodule.bean.Probes.P37 max;
            }
        }
    }
}
