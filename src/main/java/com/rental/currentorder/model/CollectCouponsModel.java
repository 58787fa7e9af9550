/*
 * Wraps two api calls in one pattern: each runs on an io scheduler, delivers on the Android main
 * thread and reports to the caller's OnGetDataListener. A reply whose code maps to
 * ServerCode.CODE_SUCCESS goes to success, any other code goes to fail with the reply and its
 * description, and an error goes to fail with null and an empty message. Since onError and
 * onCompleted exclude each other, complete is not called after an error.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.coupon.CouponsWithPackageData;
import com.soltevio.netmodule.bean.order.EmptyStringData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the coupons of one coupon configuration and collects one of them for the user.
 */
public class CollectCouponsModel extends BaseModel {

    public CollectCouponsModel(Context context) {
        super(context);
    }

    public void request(String couponConfId, final OnGetDataListener<CouponsWithPackageData> listener) {
        api.getCouponsWithPackage(couponConfId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CouponsWithPackageData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is dropped; the null first argument is what sets this path
                        // apart from a server-side failure.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CouponsWithPackageData data) {
                        // Success is read from the reply's code through ServerCode, not from the
                        // call having returned a reply.
                        if (ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS) {
                            listener.success(data);
                        } else {
                            listener.fail(data, data.getDescription());
                        }
                    }
                });
    }

    /**
     * Takes the id of the coupon to collect together with the same configuration id that request
     * takes.
     */
    public void collectCoupon(String couponId, String couponConfId, final OnGetDataListener<EmptyStringData> listener) {
        api.collectCouponWithPackage(couponId, couponConfId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmptyStringData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(EmptyStringData data) {
                        if (ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS) {
                            listener.success(data);
                        } else {
                            listener.fail(data, data.getDescription());
                        }
                    }
                });
    }
}
