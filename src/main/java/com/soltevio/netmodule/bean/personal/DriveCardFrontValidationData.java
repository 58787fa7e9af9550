/*
 * Response wrapper whose payload carries a name, a number, an allowed model, and issue and expiry
 * dates.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class DriveCardFrontValidationData extends ResponseDataBean<DriveCardFrontValidationData.PayloadBean>{

    @Data
    public static class PayloadBean {

        private String name;
        private String number;
        private String allowedModel;
        /**
         * Both dates stay plain strings, and nothing here parses them.
         */
        private String issueDate;
        private String expireDate;

    }
}
