/*
 * Queries two share-car endpoints through the inherited api, running them on the io scheduler and
 * reporting to the listener on the main thread. requestShareCarStatus hands over the whole
 * response, while checkShareCarOrder hands over only its payload. Neither checks a success flag,
 * so any parsed reply counts as success. Errors always arrive as fail(null, "").
 */
package com.rental.branch.model;

import android.content.Context;

import com.soltevio.netmodule.bean.rentalandsale.ShareCarConfigData;
import com.soltevio.netmodule.bean.sharecar.CheckShareCarData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareCarStatusModel extends BaseModel {

    public ShareCarStatusModel(Context context) {
        super(context);
    }

    public void requestShareCarStatus(final OnGetDataListener<ShareCarConfigData> listener) {
        api.shareCarStatus()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareCarConfigData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ShareCarConfigData data) {
                        // The response reaches the listener unchecked, so a server-side failure
                        // code still arrives through success.
                        listener.success(data);
                    }
                });
    }

    public void checkShareCarOrder(final OnGetDataListener<CheckShareCarData.PayloadBean> listener) {

        api.checkShareCarOrder()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckShareCarData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CheckShareCarData data) {
                        // data.getPayload() is passed as is, so the listener may receive a null
                        // payload when the reply carries none.
                        listener.success(data.getPayload());
                    }
                });
    }
}
