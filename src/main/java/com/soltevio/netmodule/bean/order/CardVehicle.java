/*
 * Response wrapper whose payload class declares no fields.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CardVehicle extends ResponseDataBean<CardVehicle.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
