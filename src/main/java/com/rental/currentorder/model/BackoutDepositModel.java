/*
 * Sends the request to withdraw the deposit and reports the result to a raw listener. Code 0 goes
 * to success; any other code passes the response to fail.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackoutDepositModel extends BaseModel {
    public BackoutDepositModel(Context context) {
        super(context);
    }

    /**
     * Transport errors reach fail with both arguments null; a non-zero server code passes the
     * response object so the caller can inspect it.
     */
    public void request(final OnGetDataListener listener) {
        Observable<EmptyData> observable = api.backoutDepositApply();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, null);
                    }

                    @Override
                    public void onNext(EmptyData data) {
                        if(data.getCode() == 0) {
                            listener.success(data);
                        } else {
                            listener.fail(data, null);
                        }
                    }
                });
    }


}
