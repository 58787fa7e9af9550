/*
 * Sends a second confirmation for a payment ID and only logs failures.
 */
package com.brarolix.paymodule.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.prilanex.theme.model.BaseModel;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasePay extends BaseModel {

    public BasePay(Context context) {
        super(context);
    }

    /**
     * The request is subscribed on the IO scheduler and delivered on the Android main thread.
     * Success and completion are ignored, so the caller gets no result either way; api and l are
     * inherited.
     */
    public void confirmAgain(final String paymentId){
        Observable<EmptyData> response = api.comfirmPayAgain(paymentId);

        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        l.e("error in twice confirm pay order");
                    }

                    @Override
                    public void onNext(EmptyData o){
                    }
                });
    }

}
