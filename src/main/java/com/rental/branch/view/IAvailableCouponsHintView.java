/*
 * View contract for the coupon hint: show, hide and set each take an isForceExecute flag. The
 * count data can be set directly, refreshed, or read back.
 */
package com.rental.branch.view;

import com.soltevio.netmodule.bean.order.AvailableCouponsCountData;

public interface IAvailableCouponsHintView {

    void show(boolean isForceExecute);

    void hide(boolean isForceExecute);

    /**
     * Supplies the coupon payload together with whether to show the hint, in one call.
     */
    void setAvailableCouponsCount(AvailableCouponsCountData.PayLoad availableCoupons, boolean isShow, boolean isForceExecute);

    void updateAvailableCouponsCount();

    AvailableCouponsCountData.PayLoad getAvailableCouponsData();

}
