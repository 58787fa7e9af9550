/*
 * Models a response whose payload is one page of violation records, each with handling state,
 * certificate images and route target and action beans; Lombok @Data generates accessors, equals,
 * hashCode and toString for every nested class.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.route.ActionBean;
import com.soltevio.netmodule.bean.route.TargetBean;

import java.util.List;

import lombok.Data;

/**
 * The type argument binds the payload slot inherited from ResponseDataBean to PayloadBean below.
 */
public class PeccancyRecordListData extends ResponseDataBean<PeccancyRecordListData.PayloadBean> {


    @Data
    public static class PayloadBean {

        private int currentPage;
        private int totalCount;
        private int totalPages;
        private List<ListBean> list;

        @Data
        public static class ListBean {

            /**
             * violationId is an int here, whereas PeccancySubmitData stores it as a long.
             */
            private int violationId;
            private String violationTime;
            private String violationDeduction;
            private String violationFine;
            private String violationLocation;
            private String violationDescription;
            private String vno;
            private String orderId;
            private String rejectReason;
            private int handleStatus;
            private String handleStatusDescription;
            private String handleCertificateDescription;
            private TargetBean target;
            private ActionBean action;
            /**
             * Each certificate entry pairs an integer id with an image URL string.
             */
            private List<HandleCertificateBean> handleCertificate;


            @Data
            public static class HandleCertificateBean {

                private int id;
                private String imageUrl;

            }
        }
    }
}
