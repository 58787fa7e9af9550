/*
 * Response wrapper for buying a vehicle; its payload class declares no fields.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BuyVehicleData extends ResponseDataBean<BuyVehicleData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
