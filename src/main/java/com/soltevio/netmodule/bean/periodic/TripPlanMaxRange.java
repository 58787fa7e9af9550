/*
 * Response bean whose payload holds one integer, maxRange, in a static nested class.
 */
package com.soltevio.netmodule.bean.periodic;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class TripPlanMaxRange extends ResponseDataBean<TripPlanMaxRange.PayloadBean> {

    @Data
    public static class PayloadBean {
        private int maxRange;
    }
}
