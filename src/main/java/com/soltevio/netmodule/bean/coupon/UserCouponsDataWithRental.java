/*
 * Response payload holding one coupon list. It reuses UserCouponsData's ListBean, so both
 * responses share one entry shape.
 */
package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class UserCouponsDataWithRental extends ResponseDataBean<UserCouponsDataWithRental.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<UserCouponsData.PayloadBean.ListBean> list;   // 可用优惠券
    }
}
