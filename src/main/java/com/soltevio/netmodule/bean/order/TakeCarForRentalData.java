/*
 * Response type whose payload class, PayloadBean, declares no fields of its own, so it carries no
 * data.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class TakeCarForRentalData extends ResponseDataBean<TakeCarForRentalData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
