/*
 * A minimal coupon selection view that shows a list, an empty state and completion.
 */
package com.rental.coupon.view;

import com.rental.coupon.view.data.CouponViewData;

import java.util.List;

public interface ICouponSelectView {

    void showList(List<CouponViewData> couponViewDataList);

    void complete();

    void hasNoResult();

}
