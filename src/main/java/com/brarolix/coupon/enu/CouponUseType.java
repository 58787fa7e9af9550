/*
 * Gives each coupon use type an int code read through getCode. The label argument reaches the
 * constructor but is not stored.
 */
package com.brarolix.coupon.enu;

public enum CouponUseType {

    NORMAL("通用优惠券", 3),

    RENTAL_AND_NORMAL("租赁优惠券+通用优惠券", 4),

    CHARGE_AND_NORMAL("电桩优惠券+通用优惠券", 5);


    private final int code;

    CouponUseType(String name, int code) {
        this.code = code;
    }


    public int getCode() {
        return this.code;
    }
}
