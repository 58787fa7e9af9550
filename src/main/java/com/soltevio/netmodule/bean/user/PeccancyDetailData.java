/*
 * Payload of a single record. Strings hold the handle status text, reject reason, vno, order id
 * and the violation's time, deduction, fine, location and description. handleStatus, orderType and
 * orderStatus are ints that stay 0 when absent, and handleCertificate lists entries that each hold
 * one imageUrl.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class PeccancyDetailData extends ResponseDataBean<PeccancyDetailData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String handleStatusDescription;
        private int handleStatus;
        private String rejectReason;
        private String vno;
        private String orderId;
        private String violationTime;
        private String violationDeduction;
        private String violationFine;
        private String violationLocation;
        private String violationDescription;
        private List<PeccancyDetailData.PayloadBean.HandleCertificateBean> handleCertificate;
        private int orderType;
        private int orderStatus;

        @Data
        public static class HandleCertificateBean {
            private String imageUrl;
        }
    }
}
