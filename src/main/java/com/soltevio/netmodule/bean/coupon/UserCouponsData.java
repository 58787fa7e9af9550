/*
 * Response payload for a paged list of the user's coupons: the current page's entries, plus
 * totalPages and totalCount as ints. UserCouponsDataWithRental reuses ListBean, so changes to the
 * fields here reach both responses.
 */
package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class UserCouponsData extends ResponseDataBean<UserCouponsData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<UserCouponsData.PayloadBean.ListBean> list;
        /**
         * Primitive ints, so a missing count reads as 0 rather than null.
         */
        private int totalPages;
        private int totalCount;

        @Data
        public static class ListBean {
            /**
             * Status, amounts, dates and type codes are all strings, so numeric or date checks
             * need parsing.
             */
            private String status;
            private String amount;
            private String couponName;
            private String description;
            private String indateStart;
            private String indateEnd;
            private String createdAt;
            private String code;
            private String useType;
            private String id;
            private String discount;
            private String couponType;
            private String name;
        }
    }
}
