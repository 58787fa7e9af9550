/*
 * Declares a response type whose payload, PayloadBean, holds guide hint texts and image values as
 * plain strings.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserOperationGuideData extends ResponseDataBean<UserOperationGuideData.PayloadBean> {

    @Data
    public static class PayloadBean {
        private String mapGoHint;
        private String mapImg;
        private String returnCourseHint;
        private String serviceHint;
        private String usingImg;
        private String waitPickupCarHint;
        private String waitPickupCarImg;
        private String vehicleListPageReturnImg;
        /**
         * The five return hints are separate numbered fields, not a list, so each has its own
         * getter.
         */
        private String vehicleReturnHintOne;
        private String vehicleReturnHintTwo;
        private String vehicleReturnHintThree;
        private String vehicleReturnHintFour;
        private String vehicleReturnHintFive;
        private String vehicleConfirmPageRefreshImg;
        private String destinationMapPageImg;
    }
}
