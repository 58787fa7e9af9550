/*
 * Holds a response whose payload carries an id, title, content and creation time, plus two lists,
 * licence and agreement, whose element classes declare the same twelve String fields. Lombok's
 * @Data generates accessors, equals, hashCode and toString for each nested class, and no other
 * logic is defined.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Binds the generic payload type of ResponseDataBean to PayloadBean.
 */
public class AgreementData extends ResponseDataBean<AgreementData.PayloadBean> {

    @Data
    public static class PayloadBean implements Serializable {

        private String id;
        private String title;
        private String content;
        private String createdAt;
        /**
         * Both lists default to null, since nothing here initialises them.
         */
        private List<LicenceBean> licence;
        private List<AgreementBean> agreement;
        @Data
        public static class LicenceBean {

            private String id;
            private String createdBy;
            private String createdAt;
            private String updatedBy;
            private String updatedAt;
            private String remarks;
            private String title;
            private String versionNo;
            private String content;
            /**
             * sort, hidden and allowDelete are stored as Strings, so any numeric or boolean
             * reading must be parsed by callers.
             */
            private String sort;
            private String hidden;
            private String allowDelete;
        }

        @Data
        public static class AgreementBean {

            private String id;
            private String createdBy;
            private String createdAt;
            private String updatedBy;
            private String updatedAt;
            private String remarks;
            private String title;
            private String versionNo;
            private String content;
            /**
             * Same String typing as in LicenceBean, so callers parse these too.
             */
            private String sort;
            private String hidden;
            private String allowDelete;
        }
    }
}
