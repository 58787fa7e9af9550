/*
 * Requests one order's pay detail by its id and unwraps the payload for the listener. It uses the
 * theme library's BaseObserver: replies arrive through onHandle, while onError and onCompleted are
 * overridden here.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.netmodule.bean.sharecar.PayDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The pay detail of a finished share-car order (amount, trip, vehicle), answered on the main
 * thread.
 */
public class PayOrderDetailModel extends BaseModel {

    public PayOrderDetailModel(Context context) {
        super(context);
    }

    /**
     * success gets the payload for code 0; else fail with the server's description.
     */
    public void request(final OnGetDataListener<PayDetailData.PayloadBean> listener, String peOrderId) {
        api.payDetail(peOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayDetailData>() {
                    @Override
                    public void onHandle(PayDetailData data, String message) {
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data.getPayload());
                        } else {
                            // The message is the server's description when there is one. If the
                            // reply or its description is missing, it falls back to the message
                            // BaseObserver passes to onHandle.
                            listener.fail(null, data == null || data.getDescription() == null ? message : data.getDescription());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    // This override replaces BaseObserver's error handling without calling it, so
                    // the listener gets fail with an empty message and no complete.
                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }
                });
    }
}
