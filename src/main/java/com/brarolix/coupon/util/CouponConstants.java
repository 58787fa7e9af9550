/*
 * Shared integer codes and string keys for the coupon screens: usage status codes 0 to 2, coupon
 * type codes 1 to 3, request key names, paging defaults, display labels and result keys. Nothing
 * is computed here. Callers compare against or send these values, so changing a number or a key
 * string changes what they match.
 */
package com.brarolix.coupon.util;

public final class CouponConstants {

    public static final int UNUSED = 0;                                    //优惠券使用状态:未使用
    public static final int USED = 1;                                      //优惠券使用状态:已使用
    public static final int EXPIRED = 2;                                   //优惠券使用状态:已过期

    public static final String PHONE_NO = "phoneNo";
    public static final String STATUS = "status";

    /**
     * Type codes overlap the status codes numerically: 1 is both USED and TYPE_RENTAL. A value
     * only has meaning together with the key it was read under.
     */
    public static final int TYPE_RENTAL = 1;                               //优惠券类型：租车
    public static final int TYPE_CHARGE = 2;                               //优惠券类型：充电
    public static final int TYPE_NORMAL = 3;                               //优惠券类型:通用优惠券

    public static final String USER = "user";
    public static final String CITY_ID = "cityId";
    public static final String TYPE = "type";
    public static final String ORDER = "order";
    public static final String DELETE = "delete";


    public static final String USE_TYPE = "useType";
    public static final String COUPON_TYPE = "couponType";
    public static final String SORT = "sort";
    public static final String CURRENT_PAGE = "currentPage";
    public static final String PAGE_SIZE = "pageSize";
    public static final int DEFAULT_CURRENT = 0;
    public static final int DEFAULT_SIZE = 10;

    public static final String COUPON_NORMAL = "通用优惠券";
    public static final String COUPON_RENTAL = "租车优惠券";
    public static final String COUPON_CHARGE = "充电优惠券";

    public static final String UNUSED_SUCCESS = "unUsedSuccess";
    public static final String USED_SUCCESS = "usedSuccess";
    public static final String EXPIRED_SUCCESS = "expiredSuccess";

    /**
     * Throwing, rather than only being private, stops even a reflective call from creating an
     * instance.
     */
    private CouponConstants() {
        throw new IllegalAccessError("Utility class");
    }

}
