package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserCouponsDataWithRental extends ResponseDataBean<UserCouponsDataWithRental.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
