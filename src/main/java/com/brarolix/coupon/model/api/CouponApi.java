/*
 * Declares the Retrofit endpoints of the coupon module as RxJava Observables: a GET that lists a
 * user's coupons and a POST that submits a coupon exchange.
 */
package com.brarolix.coupon.model.api;

import com.soltevio.netmodule.bean.coupon.CouponExchangeData;
import com.soltevio.netmodule.bean.coupon.UserCouponsData;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 优惠券模块相关接口
 */

public interface CouponApi {
    /**
     * Query parameters are sent as given; CouponListObserver reads the currentPage entry of the
     * same map.
     */
    @GET("hkr-mod-cu/api/v1/user_coupons")
    Observable<UserCouponsData> getCoupons(@QueryMap Map<String,String> map);

    @POST("hkr-agg-ar/api/v1/user_coupons")
    Observable<CouponExchangeData> exchangeCoupon(@Body RequestBody body);
}
