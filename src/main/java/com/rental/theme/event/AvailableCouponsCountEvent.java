/*
 * Wraps an AvailableCouponsCountData.PayLoad so that a coupon-count refresh can travel as one
 * event object.
 */
package com.rental.theme.event;

import com.soltevio.netmodule.bean.order.AvailableCouponsCountData;

/**
 * 类描述：可用优惠券数刷新
 */

public class AvailableCouponsCountEvent {
    private AvailableCouponsCountData.PayLoad payLoad;

    /**
     * Stores the payload reference as given; a null payload is accepted and returned unchanged by
     * getPayLoad.
     */
    public AvailableCouponsCountEvent(AvailableCouponsCountData.PayLoad payLoad) {
        this.payLoad = payLoad;
    }

    public AvailableCouponsCountData.PayLoad getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(AvailableCouponsCountData.PayLoad payLoad) {
        this.payLoad = payLoad;
    }
}
