/*
 * Carries the recharge page response: a list of purchasable recharge rules plus the payment
 * channels, whose element type is shared with the rental payment details bean.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.RentalPayDetails;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 充值页面的
 */
public class RechargeData extends ResponseDataBean<RechargeData.PayloadBean> {


    @Data
    @ToString
    @EqualsAndHashCode
    public static class PayloadBean {

        private List<RechargeRule> rechargeRuleGroup;
        private List<RentalPayDetails.PaymentChannel> paymentChannelGroup;
    }

    /**
     * id ：1
     * amount : 价格
     * coinCount :  发放骑行时长
     * activitiesFlag :   是否为推荐 1 推荐  0 普通
     *
     */
    @Data
    @ToString
    @EqualsAndHashCode
    public static class RechargeRule {
        private String id;
        private int amount;
        /**
         * A separate integer beside amount; nothing here sums them, so any combined total must be
         * computed by the caller.
         */
        private int extraAmount;
        private int coinCount;
        private int activitiesFlag;
        private int recommend;
        /**
         * Lombok names this boolean's accessors isChecked() and setChecked(); it is plain mutable
         * state on each rule.
         */
        private boolean checked;
    }
}
