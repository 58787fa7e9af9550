/*
 * Response type whose payload pairs an integer rule type with an activity rule for optional image
 * and copywriting content. Lombok generates the accessors and empty constructors.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;
import lombok.NoArgsConstructor;

public class CertificationGuideData extends ResponseDataBean<CertificationGuideData.PayloadBean> {

    @NoArgsConstructor
    @Data
    public static class PayloadBean {
        private int ruleType;
        private ActivityRuleResult activityRule;
    }

    @NoArgsConstructor
    @Data
    public static class ActivityRuleResult {
        /**
         * The flags are plain ints, and nothing here ties them to whether imgUrl or copywriting is
         * set.
         */
        private int imgFlag;
        private int copywritingFlag;
        private String copywriting;
        private String imgUrl;
    }
}
