/*
 * Response wrapper whose payload carries just a name and a number, with Lombok-generated
 * accessors.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class IDCardFrontValidationData extends ResponseDataBean<IDCardFrontValidationData.PayloadBean> {

    @Data
    public static class PayloadBean {

        private String name;
        private String number;

    }
}
