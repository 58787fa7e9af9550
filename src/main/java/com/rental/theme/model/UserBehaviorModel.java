/*
 * Turns a behaviour record into a JSON request body with Gson and posts it through the behaviour
 * API on an IO thread. The reply is ignored, and no caller hears of the result.
 */
package com.rental.theme.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.system.UserNativeBehaviorParam;
import com.soltevio.netmodule.bean.system.UserResponseBehaviorParam;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends user behaviour records (page actions and the results of outside calls) to the behaviour
 * service. Sending is fire and forget: a failed upload is dropped.
 */
public class UserBehaviorModel extends BehaviorBaseModel {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public UserBehaviorModel(Context context) {
        super(context);
    }

    public void pushNativeBehavior(UserNativeBehaviorParam param) {
        // Both push methods pass a new empty map as the second argument.
        send(api.pushUserNativeBehavior(toBody(param), new HashMap<String, String>()));
    }

    public void pushResponseBehavior(UserResponseBehaviorParam param) {
        send(api.pushUserResponseBehavior(toBody(param), new HashMap<String, String>()));
    }

    private RequestBody toBody(Object param) {
        // Gson's defaults apply, so null fields are left out of the JSON.
        return RequestBody.create(JSON, new Gson().toJson(param));
    }

    private <T> void send(Observable<T> request) {
        // Only subscribeOn is set, so both actions run on a background thread. The success action
        // is empty because the reply is not used.
        request.subscribeOn(Schedulers.io()).subscribe(new Action1<T>() {
            @Override
            public void call(T response) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                l.d("behavior upload failed: " + throwable.getMessage());
            }
        });
    }
}
