/*
 * Loads coupon lists through two paths: request fetches coupons by purpose type with a query map,
 * and requestCouponsForPay fetches coupons usable for one order. Each resolves a city id from
 * shared preferences, runs the call on the io scheduler, observes on the main thread, and maps the
 * response through the converter. A success code with data yields the converted list, the no-data
 * code yields an empty list as success, and anything else yields listener.fail(null, "").
 */
package com.rental.coupon.model;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.coupon.UserCouponsData;
import com.soltevio.netmodule.bean.coupon.UserCouponsDataWithRental;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.coupon.model.data.CouponListConvert;
import com.rental.coupon.view.data.CouponViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Purpose 优惠券列表接口model*
 */

public class CouponListModel extends BaseModel {
    private CouponListConvert convert;
    private static final String NOT_OPEN = "-9999";
    public CouponListModel(Context context) {
        super(context);
        convert = new CouponListConvert();
    }

    public void request(final OnGetDataListener<List<CouponViewData>> listener, Map<String, String> queryMap, String type , String par) {
        // Example: an empty "switch_city_id" falls back to "local_city_id", and to "1" when that
        // is unset too.
        String city = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(city)) {
            city = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        // Set before the call so convertData in onNext works with the same query map that was
        // sent.
        convert.setQueryMap(queryMap);
        api.getCouponsByPurpose(type,city,par,queryMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserCouponsData>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable throwable) {
                listener.fail(null, "");
            }

            @Override
            public void onNext(UserCouponsData userCouponsData) {
                // Requires the success code plus a non-null payload and list.
                if (isHaveList(userCouponsData)) {
                    listener.success(convert.convertData(userCouponsData));
                    userCouponsData.getPayload().getList();
                } else if (userCouponsData.getCode() == ServerCode.CODE_NO_DATA.getCode()){
                    listener.success(new ArrayList<com.rental.coupon.view.data.CouponViewData>());
                } else {
                    listener.fail(null, "");
                }

            }
        });
    }

    public void requestCouponsForPay(final OnGetDataListener<List<CouponViewData>> listener,
                                     String orderId, double minAmount, String couponType) {
        // Same fallback as request, but the first key tried is "order_city_id".
        String city = SharePreferencesUtil.get(context, "order_city_id", "").toString();
        if (TextUtils.isEmpty(city)) {
            city = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        Map<String, String> param = new HashMap<>();
        // Built by string concatenation of a double: 10 becomes "10.0" and 12.5 becomes "12.5".
        param.put("minAmount",""+minAmount);
        Observable<UserCouponsDataWithRental> observer = null;

        // Exact, case-sensitive match; any other value, including null, takes the book path.
        if ("rental".equals(couponType)) {
            observer = api.requestCouponsWithRental(city, orderId, param);
        } else {
            // The book path sends the amount as a path value with no order id and no map.
            observer = api.requestCouponsWithBook(city, String.valueOf(minAmount));
        }
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserCouponsDataWithRental>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable throwable) {
                // Logged, then reported to the listener with no data.
                throwable.printStackTrace();
                listener.fail(null, "");
            }

            @Override
            public void onNext(UserCouponsDataWithRental userCouponsData) {
                // Same checks as isRequestSuccess, written out for the rental response type.
                if (JudgeNullUtil.isObjectNotNull(userCouponsData)
                        && userCouponsData.getCode() == ServerCode.CODE_SUCCESS.getCode()
                        && JudgeNullUtil.isObjectNotNull(userCouponsData.getPayload())) {
                    listener.success(convert.convertDataWithRental(userCouponsData));
                } else if (userCouponsData.getCode() == ServerCode.CODE_NO_DATA.getCode()){
                    listener.success(new ArrayList<com.rental.coupon.view.data.CouponViewData>());
                } else {
                    listener.fail(null, "");
                }
            }
        });
    }



    /**
     * Base of the check chain: response and payload both present.
     */
    private static boolean isDataSuccess(UserCouponsData data) {
        return (JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload()));
    }

    private static boolean isRequestSuccess(UserCouponsData data) {
        // Adds the success-code condition on top of isDataSuccess.
        return isDataSuccess(data) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    private static boolean isHaveList(UserCouponsData data) {
        // On top of isRequestSuccess, this requires a non-null coupon list.
        return isRequestSuccess(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload().getList());
    }

    public void setApi(AdvanceAPI api) {
        // Replaces the inherited api for later requests.
        this.api = api;
    }

    public void setConvert(CouponListConvert convert) {
        // Replaces the converter; request also sets the query map on it.
        this.convert = convert;
    }
}
