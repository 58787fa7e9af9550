/*
 * Response payload for the coupon exchange history: one list of records, each with a time, a code
 * and a coupon description.
 */
package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class CouponExchangeHisData extends ResponseDataBean<CouponExchangeHisData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<ListBean> list;   // 兑换记录

        @Data
        public static class ListBean {
            /**
             * Held as a string, so callers convert it to a number before building a date from it.
             */
            private String createdAt;   // 兑换时间(毫秒)
            private String code;    // 兑换码
            private String couponDesc;  // 优惠券说明
        }
    }
}
