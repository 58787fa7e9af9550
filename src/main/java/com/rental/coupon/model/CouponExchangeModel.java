/*
 * Sends a request to exchange one coupon by id, running it on the io scheduler and delivering
 * results on the main thread. A non-null response with the success code goes to listener.success.
 * Any other response goes to listener.fail together with the response, so the caller can read its
 * code. A thrown error reports fail with no data.
 */
package com.rental.coupon.model;

import android.content.Context;

import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.coupon.CouponExchangeData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponExchangeModel extends BaseModel {

    public CouponExchangeModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<CouponExchangeData> listener, String couponId) {
       api.exchangeCoupon(couponId)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<CouponExchangeData>() {
                   @Override
                   public void onCompleted() {
                       // Not reached after onError, so a failed request gets fail but no complete.
                       listener.complete();
                   }

                   @Override
                   public void onError(Throwable throwable) {
                       listener.fail(null, "");
                   }

                   @Override
                   public void onNext(CouponExchangeData couponExchangeData) {
                       // Unlike the history and list models, no payload is required here, only a
                       // non-null response and the success code.
                       if (isRequestSuccess(couponExchangeData)) {
                           listener.success(couponExchangeData);
                       } else {
                           // The response may be null here when isDataSuccess failed.
                           listener.fail(couponExchangeData, "");
                       }
                   }
               });
    }

    private static boolean isDataSuccess(CouponExchangeData data) {
        return (JudgeNullUtil.isObjectNotNull(data));
    }

    private static boolean isRequestSuccess(CouponExchangeData data) {
        return isDataSuccess(data) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    public void setApi(AdvanceAPI api) {
        // Replaces the inherited api for later requests.
        this.api = api;
    }
}
