/*
 * Sends the ignore request for one offered carpool match, named by the order id and the carpool
 * id, on an io thread, and reports the result on the main thread through the listener.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model of the new share-car match screen: the driver ignores the offered carpool order.
 */
public class NewPoolCarOrderModel extends BaseModel {

    public NewPoolCarOrderModel(Context context) {
        super(context);
    }

    public void ignoreShareCarMatch(String orderId, long carpoolId, final OnGetDataListener<EmptyData> listener) {
        api.ignoreShareCarMatch(orderId, carpoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failing call ends here with a null reply and an empty message;
                        // complete does not follow, so work placed only in complete is skipped on
                        // this path.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(EmptyData emptyData) {
                        // Success is decided from the reply's code through ServerCode; any other
                        // code reaches fail with the reply and its description.
                        if (ServerCode.get(emptyData.getCode()) == ServerCode.CODE_SUCCESS) {
                            listener.success(emptyData);
                        } else {
                            listener.fail(emptyData, emptyData.getDescription());
                        }
                    }
                });
    }
}
