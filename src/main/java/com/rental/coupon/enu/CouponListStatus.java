/*
 * Coupon list statuses with int codes, where the combined values are sums of the single ones. For
 * example, UN_USED_ALL is 19 = 1 + 2 + 16. get(code) falls back to USED for unmatched codes, so
 * get(5) returns USED.
 */
package com.rental.coupon.enu;

public enum CouponListStatus {

    UN_USED("未使用", 1),

    IN_USE("支付中",2),

    /**
     * 3 is UN_USED 1 plus IN_USE 2.
     */
    PAY_SELECT("未使用 支付中",3),

    USED("已使用", 4),

    EXPIRED("已过期", 8),

    NOT_START("未开始",16),

    UNUSED_AND_NOTSTART("未开始+未使用",17),//1+16

    UN_USED_ALL("未使用 未开始 支付中", 19);//1+16+2


    private String name;
    private int code;

    CouponListStatus(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    public static CouponListStatus get(int code){
        for(CouponListStatus item:values()){
            if(item.code==code){
                return item;
            }
        }
        return USED;
    }
}
