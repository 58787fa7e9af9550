package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ConsumptionsDetailData extends ResponseDataBean<ConsumptionsDetailData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P196 questionnaireId;
        private com.soltevio.netmodule.bean.Probes.P197 answerFlag;
        private com.soltevio.netmodule.bean.Probes.P198 aerUseFlag;
        private com.soltevio.netmodule.bean.Probes.P199 aerCost;
        private com.soltevio.netmodule.bean.Probes.P200 dispatchFee;
        private com.soltevio.netmodule.bean.Probes.P201 dispatchRuleFlag;
        private com.soltevio.netmodule.bean.Probes.P202 fragranceCostFlag;
        private com.soltevio.netmodule.bean.Probes.P203 fragranceCost;
        private com.soltevio.netmodule.bean.Probes.P204 timeCost;
        private com.soltevio.netmodule.bean.Probes.P205 actualMileage;
        private com.soltevio.netmodule.bean.Probes.P206 mileageCost;
        private com.soltevio.netmodule.bean.Probes.P207 rentalCost;
        private com.soltevio.netmodule.bean.Probes.P208 timeSlotDetail;
        private com.soltevio.netmodule.bean.Probes.P209 mileageCostDetail;
        private com.soltevio.netmodule.bean.Probes.P210 cumulativeTime;
        private com.soltevio.netmodule.bean.Probes.P211 rentalTime;
        private com.soltevio.netmodule.bean.Probes.P212 amount;
        private com.soltevio.netmodule.bean.Probes.P213 hasCoupon;
        private com.soltevio.netmodule.bean.Probes.P214 hkrCoin;
        private com.soltevio.netmodule.bean.Probes.P215 actualPayment;
        private com.soltevio.netmodule.bean.Probes.P216 balance;
        private com.soltevio.netmodule.bean.Probes.P217 usableDiscount;
        private com.soltevio.netmodule.bean.Probes.P218 hkCoinAmount;
        private com.soltevio.netmodule.bean.Probes.P219 finalPayment;
    }
}
