/*
 * Requests the help page address with type 1, on the IO thread with the answer on the main thread.
 * A good answer with a payload goes to success, and any other answer goes to fail with its data
 * and message. A transport error goes to fail with null and an empty message.
 */
package com.rental.popularize.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.netmodule.bean.mall.StringData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The address of the user help page (type 1: the app's help).
 */
public class UserHelpModel extends BaseModel {

    public UserHelpModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<StringData> listener) {
        // The map holds integers, so type is sent as the number 1 rather than as text.
        Map<String, Integer> params = new HashMap<>();
        params.put("type", 1);
        api.requestUserHelp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StringData>() {
                    @Override
                    public void onHandle(StringData data, String message) {
                        // success only gets data whose payload is not null.
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data);
                        } else {
                            listener.fail(data, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Null data marks a transport error, unlike the answered failure above,
                        // which passes the data on.
                        listener.fail(null, "");
                    }
                });
    }
}
