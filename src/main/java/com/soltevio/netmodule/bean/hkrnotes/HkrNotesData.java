package com.soltevio.netmodule.bean.hkrnotes;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class HkrNotesData extends ResponseDataBean<HkrNotesData.PayloadBean> {
    @Data
    public static class HkrInfoBean {
        private com.soltevio.netmodule.bean.Probes.P106 rentalTitle;
        private com.soltevio.netmodule.bean.Probes.P107 rechargeTitle;
        private com.soltevio.netmodule.bean.Probes.P108 travelTimesTitle;
        private com.soltevio.netmodule.bean.Probes.P109 mileageTitle;
        private com.soltevio.netmodule.bean.Probes.P110 rechargeTimesTitle;
        private com.soltevio.netmodule.bean.Probes.P111 rechargeDegreeTitle;
    }
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P112 month;
        private com.soltevio.netmodule.bean.Probes.P113 time;
        private com.soltevio.netmodule.bean.Probes.P114 mileage;
        private com.soltevio.netmodule.bean.Probes.P115 count;
    }
}
