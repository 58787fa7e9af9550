/*
 * List tab types with codes 1, 2, 4 and a combined 17. get(code) falls back to UNUSED, so get(8)
 * returns UNUSED. EXPIRED here is 4, while the status enum's EXPIRED is 8, so codes do not carry
 * over between the two enums.
 */
package com.rental.coupon.enu;

public enum CouponListType {

    UNUSED("未使用", 1),

    USED("已使用", 2),

    EXPIRED("已过期", 4),

    UNUSED_AND_NOTSTART("未开始+未使用",17);


    private String name;
    private int code;

    CouponListType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    public static CouponListType get(int code){
        for(CouponListType item:values()){
            if(item.code==code){
                return item;
            }
        }
        return UNUSED;
    }
}
