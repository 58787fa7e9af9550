/*
 * Response wrapper for a coupon exchange; its payload class declares no fields.
 */
package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CouponExchangeData extends ResponseDataBean<CouponExchangeData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
