/*
 * Fetches the member's credit record on an io thread and reports it to the listener on the main
 * thread. The listener gets success or fail, and then complete only if the stream finished
 * normally.
 */
package com.rental.userinfo.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The member's credit page: the score, its history, the privileges and the ways to raise it.
 */
public class CreditModel extends BaseModel {

    public CreditModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<CreditRecordInfo> listener) {
        api.getCreditRecordInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CreditRecordInfo>() {
                    @Override
                    public void onHandle(CreditRecordInfo info, String message) {
                        // Success needs both a successful code and a payload. Otherwise the
                        // response itself goes to fail, so the caller can still read its code and
                        // message.
                        if (isRequestSuccess(info) && info.getPayload() != null) {
                            listener.success(info);
                        } else {
                            listener.fail(info, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava 1, onError and onCompleted exclusively end a stream, so a
                        // transport error reaches the listener only as fail with null data and an
                        // empty message.
                        listener.fail(null, "");
                    }
                });
    }
}
