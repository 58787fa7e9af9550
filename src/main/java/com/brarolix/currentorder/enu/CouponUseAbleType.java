/*
 * Maps coupon usability codes 0 to 3 to constants with a label; code 3 equals the bitwise OR of
 * COUPON_ONLY's 1 and COIN_ONLY's 2.
 */
package com.brarolix.currentorder.enu;

public enum  CouponUseAbleType {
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
     * Only an exact code matches, and any unknown code gives ALL_UNABLE, the same result as code
     * 0.
     */
    public static CouponUseAbleType get(int code){
         for(CouponUseAbleType couponUseAbleType : CouponUseAbleType.values()){
             if (couponUseAbleType.getCode()==code){
                 return couponUseAbleType;
             }
         }
         return ALL_UNABLE;
    }

}
