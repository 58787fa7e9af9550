/*
 * Response payload giving the count of available coupons as an int, plus a description string.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AvailableCouponsCountData extends ResponseDataBean<AvailableCouponsCountData.PayLoad> {
    @Data
    public static class PayLoad {
        private int count;
        private String desc;
    }
}
