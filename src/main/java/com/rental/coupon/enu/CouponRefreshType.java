/*
 * Tells refresh, load-more and tab-switch requests apart by an int code from 1 to 3. The label
 * argument is not kept.
 */
package com.rental.coupon.enu;

public enum CouponRefreshType {

    REFRESH("刷新", 1),

    LOAD_MORE("加载更多", 2),

    TAB_CHANGE("TAB切换", 3);


    private final int code;

    CouponRefreshType(String name, int code) {
        this.code = code;
    }


    public int getCode() {
        return this.code;
    }
}
