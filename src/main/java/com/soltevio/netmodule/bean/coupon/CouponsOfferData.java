/*
 * Response payload with an id, title and subtitle. Its payload class is Serializable, unlike most
 * others here, so it can be written with Java serialization.
 */
package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;

import lombok.Data;

public class CouponsOfferData extends ResponseDataBean<CouponsOfferData.PayloadBean> {
    @Data
    public static class PayloadBean implements Serializable {
        private String id;
        private String title;
        private String subTitle;
    }
}
