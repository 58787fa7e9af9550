/*
 * Fetches the coupon exchange history through the inherited api, with network work on the io
 * scheduler and callbacks on the Android main thread. A usable response is mapped to view data by
 * the converter and handed to listener.success; any other response, or an error, becomes
 * listener.fail(null, ""). The private static checks form a chain, each adding one condition to
 * the one before.
 */
package com.rental.coupon.model;

import android.content.Context;

import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.coupon.CouponExchangeHisData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.coupon.model.data.CouponExchangeHisConvert;
import com.rental.coupon.view.data.CouponExchangeHisViewData;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponExchangeHisModel extends BaseModel {
    /**
     * Replaceable through setConvert; used for each successful response.
     */
    private CouponExchangeHisConvert convert;

    public CouponExchangeHisModel(Context context) {
        super(context);
        convert = new CouponExchangeHisConvert();
    }

    public void request(final OnGetDataListener<List<CouponExchangeHisViewData>> listener) {
        api.getCouponExchangeHis()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CouponExchangeHisData>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava, onCompleted does not follow onError, so listener.complete is
                        // not called after a failed request.
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // No data and an empty message are passed, so the listener cannot tell a
                        // network error from a rejected response.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CouponExchangeHisData couponExchangeHisData) {
                        // Passes only when the response and its payload are non-null and the code
                        // equals the success code.
                        if (isHaveList(couponExchangeHisData)) {
                            listener.success(convert.convertData(couponExchangeHisData));
                        } else {
                            listener.fail(null, "");
                        }
                    }
                });
    }

    private static boolean isDataSuccess(CouponExchangeHisData data) {
        return (JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload()));
    }

    private static boolean isRequestSuccess(CouponExchangeHisData data) {
        return isDataSuccess(data) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    private static boolean isHaveList(CouponExchangeHisData data) {
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    public void setApi(AdvanceAPI api) {
        // Replaces the api inherited from BaseModel; later requests use the new one.
        this.api = api;
    }

    public void setConvert(CouponExchangeHisConvert convert) {
        this.convert = convert;
    }
}
