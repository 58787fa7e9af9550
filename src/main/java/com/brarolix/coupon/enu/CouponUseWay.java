/*
 * Maps a coupon use way to a label and a code from 1 to 3. get(code) falls back to RENTAL_COUPON
 * when no code matches, so get(0) and get(4) both return RENTAL_COUPON.
 */
package com.brarolix.coupon.enu;

public enum CouponUseWay {
    //1.租车优惠券；2.充电优惠券；3.通用优惠券
    RENTAL_COUPON("租车优惠券", 1),

    CHARGE_COUPON("充电优惠券", 2),

    NORMAL_COUPON("通用优惠券", 3);


    private String name;
    private int code;

    CouponUseWay(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    public static CouponUseWay get(int code){
        for(CouponUseWay item:values()){
            if(item.code==code){
                return item;
            }
        }
        return RENTAL_COUPON;
    }

}
