package com.rental.userinfo.view.data;

import com.rental.coupon.view.data.CouponViewData;

import java.util.List;

/**
 * The wallet's coupon entry: how many coupons the member holds and the first ones to preview.
 */
public class CouponCountViewData {
    private String couponCount;
    private List<CouponViewData> couponViewDatas;

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public List<CouponViewData> getCouponViewDatas() {
        return couponViewDatas;
    }

    public void setCouponViewDatas(List<CouponViewData> couponViewDatas) {
        this.couponViewDatas = couponViewDatas;
    }
}
