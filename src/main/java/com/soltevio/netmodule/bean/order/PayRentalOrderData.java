package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PayRentalOrderData extends ResponseDataBean<PayRentalOrderData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P345 timeCost;
        private com.soltevio.netmodule.bean.Probes.P346 actualMileage;
        private com.soltevio.netmodule.bean.Probes.P347 rentalTime;
        private com.soltevio.netmodule.bean.Probes.P348 mileageCost;
        private com.soltevio.netmodule.bean.Probes.P349 rentalCost;
        private com.soltevio.netmodule.bean.Probes.P350 timeSlotDetail;
        private com.soltevio.netmodule.bean.Probes.P351 mileageCostDetail;
        private com.soltevio.netmodule.bean.Probes.P352 cumulativeTime;
        private com.soltevio.netmodule.bean.Probes.P353 amount;
        private com.soltevio.netmodule.bean.Probes.P354 hasCoupon;
        private com.soltevio.netmodule.bean.Probes.P355 hkrCoin;
        private com.soltevio.netmodule.bean.Probes.P356 actualPayment;
        private com.soltevio.netmodule.bean.Probes.P357 balance;
        private com.soltevio.netmodule.bean.Probes.P358 usableDiscount;
        private com.soltevio.netmodule.bean.Probes.P359 hkCoinAmount;
        private com.soltevio.netmodule.bean.Probes.P360 finalPayment;
    }
}
