/*
 * Says which discounts an order may use, from none (0) to all (3). The code of ALL_CAN_USE equals
 * 1 | 2, the codes of the two single options.
 */
package com.rental.currentorder.enu;

public enum CouponUseAbleType {
    ALL_UNABLE("都不可用",0),
    COUPON_ONLY("只有优惠券可用",1),
    COIN_ONLY("只有汪汪币可用",2),
    ALL_CAN_USE("全部可用",3);

    private String describe;
    private int code;

    CouponUseAbleType(String describe, int code) {
        this.describe = describe;
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code, such as 5, falls back to ALL_UNABLE, so an unrecognised value allows no
     * discount.
     */
    public static CouponUseAbleType get(int code){
        for(CouponUseAbleType c:CouponUseAbleType.values()){
            if(c.code==code){
                return c;
            }
        }
        return ALL_UNABLE;
    }
}
