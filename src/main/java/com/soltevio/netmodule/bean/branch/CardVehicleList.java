/*
 * Response envelope whose payload and nested AppStylesBean declare no fields, so only the envelope
 * itself carries data.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CardVehicleList extends ResponseDataBean<CardVehicleList.PayloadBean> {
    @Data
    public static class PayloadBean {
        @Data
        public static class AppStylesBean {
        }
    }
}
