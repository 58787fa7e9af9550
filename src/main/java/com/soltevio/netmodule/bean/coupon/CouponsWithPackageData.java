/*
 * Response whose payload is a list of coupons, each with a canGet flag, a type code, amount,
 * discount, name, description, validity window and id.
 */
package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class CouponsWithPackageData extends ResponseDataBean<List<CouponsWithPackageData.PayloadBean>> {
    @Data
    public static class PayloadBean {
        /**
         * A primitive boolean, so a missing value reads as false.
         */
        private boolean canGet;
        private int type;
        private String amount;
        private String discount;
        private String name;
        private String description;
        private String indateStart;
        private String indateEnd;
        private String id;
    }
}
