/*
 * Response payload for a coupon promotion page: top, middle and bottom image URLs, and a list of
 * coupon results. Each result carries an int type code, amount, discount, name and validity
 * window.
 */
package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class CouponsAdvertisementData extends ResponseDataBean<CouponsAdvertisementData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<CouponsAdvertisementData.PayloadBean.CouponResultsBean> couponResults;
        private String topImgUrl;
        private String middleImgUrl;
        private String bottomImgUrl;

        @Data
        public static class CouponResultsBean {
            private int type;
            private String amount;
            private String discount;
            private String name;
            /**
             * Both validity bounds are plain strings, so comparing them against a date needs
             * parsing first.
             */
            private String indateStart;
            private String indateEnd;
        }
    }
}
