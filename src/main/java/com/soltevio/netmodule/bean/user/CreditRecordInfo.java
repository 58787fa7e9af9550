/*
 * Response type for a credit record view: the payload groups one help entry and one credit summary
 * with lists of increase tips, privileges and footprint entries, each a Lombok bean with generated
 * accessors and field-based equality that ignores the superclass.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.route.TargetBean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class CreditRecordInfo extends ResponseDataBean<CreditRecordInfo.PayloadBean> {

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class PayloadBean {

        private HelpInfoDataBean helpInfoData;
        private CreditInfoDataBean creditInfoData;
        private List<CreditIncreaseDataBean> creditIncreaseData;
        private List<CreditPrivilegeDataBean> creditPrivilegeData;
        private List<CreditFootprintDataBean> creditFootprintData;
    }

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class HelpInfoDataBean {

        private String title;
        /**
         * Route target paired with the help title; what it points to is defined by TargetBean.
         */
        private TargetBean target;

    }

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class CreditInfoDataBean {

        private String title;
        /**
         * Primitive int, so it defaults to 0 when never set, and an absent score cannot be told
         * apart from a zero score.
         */
        private int score;
        private String level;
        private String creditIncreaseTitle;
        private String creditIncreaseButtonText;
    }

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class CreditIncreaseDataBean {

        private String title;
        private String content;
    }

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class CreditPrivilegeDataBean {

        private String title;
        private String content;
        private String icon;
    }

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class CreditFootprintDataBean {

        private String title;
        private String content;
        /**
         * Time is kept as a plain string, so nothing here parses it or orders entries by it.
         */
        private String time;
    }
}
