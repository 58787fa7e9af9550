/*
 * Response wrapper whose payload carries a single archive number, with all accessors generated by
 * Lombok @Data.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class DriveCardBackValidationData extends ResponseDataBean<DriveCardBackValidationData.PayloadBean> {

    @Data
    public static class PayloadBean {

        private String archiveNumber;

    }
}
