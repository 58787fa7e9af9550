/*
 * Maps a coupon's business line to a label and an int code. get(code) returns the constant whose
 * code matches and falls back to COMMON for any other value, so get(3) yields COMMON.
 */
package com.brarolix.coupon.enu;

public enum CouponBusinessLinePurpose {


    RENTAL("分时租赁", 1),

    CHARGE("智能充电", 2),

    /**
     * The codes do not follow declaration order, because BOOK_RENTAL is 8 and COMMON is 4.
     */
    BOOK_RENTAL("预约用车", 8),

    COMMON("通用", 4);


    private String name;
    private int code;

    CouponBusinessLinePurpose(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    public static CouponBusinessLinePurpose get(int code){
        for(CouponBusinessLinePurpose item:values()){
            if(item.code==code){
                return item;
            }
        }
        return COMMON;
    }

}
