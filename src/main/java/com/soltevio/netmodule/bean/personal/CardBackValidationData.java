/*
 * Response type whose payload class, PayloadBean, declares no fields of its own, so it carries no
 * data.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CardBackValidationData extends ResponseDataBean<CardBackValidationData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
