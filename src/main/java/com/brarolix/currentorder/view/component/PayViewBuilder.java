/*
 * Creates three payment sections (consumption, coupon and payment way) that share one context and
 * view holder, then fills each one from the same view data. build must run first because the fill
 * methods call fields that it creates. Every method returns this, so the calls can be chained.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;

import com.brarolix.currentorder.view.data.PayRentalOrderViewData;
import com.brarolix.currentorder.view.holder.PayOrderViewHolder;

public class PayViewBuilder {

    private PayConsumeInfo payConsumeInfo;
    private PayCouponInfo payCouponInfo;
    private PayWayInfo payWayInfo;

    public PayViewBuilder build(Context context, PayOrderViewHolder viewHolder) {
        payConsumeInfo = new PayConsumeInfo(context, viewHolder);
        payCouponInfo = new PayCouponInfo(context, viewHolder);
        payWayInfo = new PayWayInfo(context, viewHolder);
        return this;
    }

    public PayViewBuilder fillConsume(PayRentalOrderViewData data) {
        payConsumeInfo.fillData(data);
        return this;
    }

    public PayViewBuilder fillCoupon(PayRentalOrderViewData data) {
        payCouponInfo.fillData(data);
        return this;
    }

    public PayViewBuilder fillPayWay(PayRentalOrderViewData data) {
        payWayInfo.fillData(data);
        return this;
    }
}
