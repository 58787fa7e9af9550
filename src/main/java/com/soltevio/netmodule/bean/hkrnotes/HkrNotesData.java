package com.soltevio.netmodule.bean.hkrnotes;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class HkrNotesData extends ResponseDataBean<HkrNotesData.PayloadBean> {
    @Data
    public static class HkrInfoBean {
        private String rentalTitle;
        private String rechargeTitle;
        private String travelTimesTitle;
        private String mileageTitle;
        private String rechargeTimesTitle;
        private String rechargeDegreeTitle;
    }

    @Data
    public static class PayloadBean {
        private String month;
        private String time;
        private String mileage;
        private String count;
        /** The notes page in one answer: the titles, then a row per month for rentals and for charging. */
        private HkrInfoBean hkrInfo;
        private java.util.List<PayloadBean> rentalList;
        private java.util.List<PayloadBean> rechargeList;
    }
}
