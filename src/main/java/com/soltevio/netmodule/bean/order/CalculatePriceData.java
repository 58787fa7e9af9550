/*
 * Models a price calculation response whose payload, typed into the generic response base, carries
 * cost amounts and one flag through Lombok-generated accessors.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CalculatePriceData extends ResponseDataBean<CalculatePriceData.PayloadBean> {

    @Data
    public static class PayloadBean {

        private double couponAmount;
        private double finalCost;
        private double hkcoin;
        private double hkrCoinAmount;
        private double rentalCost;
        private boolean scaleZeroFlag;
    }
}
