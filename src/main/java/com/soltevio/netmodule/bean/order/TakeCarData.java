/*
 * Response type whose payload class, PayloadBean, declares no fields of its own.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class TakeCarData extends ResponseDataBean<TakeCarData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
