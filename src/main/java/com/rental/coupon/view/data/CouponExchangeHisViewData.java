package com.rental.coupon.view.data;

/**
 * One exchange record: when (epoch milliseconds as text), the code entered and the coupon it gave.
 */
public class CouponExchangeHisViewData {
    private String createdAt;
    private String code;
    private String couponDesc;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }
}
