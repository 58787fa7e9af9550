package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CouponExchangeHisData extends ResponseDataBean<CouponExchangeHisData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
