/*
 * Asks the server whether an app update is available. requestUpdate fills the shared query map,
 * calls the api's getAppUpdate on an IO thread and reports to the listener on the Android main
 * thread. A reply counts as success only if it is non-null and its code maps to
 * ServerCode.CODE_SUCCESS. Any other reply, and any error, reaches the listener as fail(null, "").
 * The api field is inherited from BaseModel and can be replaced through setApi.
 */
package com.rental.aboutus.model;

import android.content.Context;

import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckUpDateModel extends BaseModel {


    /**
     * The map is reused, so each call overwrites the same four keys. Extra keys put in through
     * setQueryMap stay and are sent too.
     */
    private Map<String, String> queryMap = new HashMap<>();

    public CheckUpDateModel(Context context) {
        super(context);
    }

    public void requestUpdate(final OnGetDataListener<AppVersion> onGetDataListener, String version, String deviceNo, int innerVersionNum) {
        queryMap.put("version",version);
        queryMap.put("deviceNo",deviceNo);
        // The number goes in as a decimal string, so 42 becomes "42".
        queryMap.put("innerVersionNum",Integer.toString(innerVersionNum));
        queryMap.put("osType","1");
        api.getAppUpdate(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppVersion>() {
                    // In RxJava 1, onCompleted comes only when the stream ends without an error,
                    // so complete is not called after a network error.
                    @Override public void onCompleted() {
                        onGetDataListener.complete();
                    }
                    @Override public void onError(Throwable e) {
                        onGetDataListener.fail(null,"");
                    }
                    @Override public void onNext(AppVersion appVersion) {
                        // A reply with a non-success code also ends in fail, and the stream can
                        // still complete normally afterwards.
                        if (isRequestSuccess(appVersion)) {
                            onGetDataListener.success(appVersion);
                        } else {
                            onGetDataListener.fail(null,"");
                        }
                    }
                });
    }



    /**
     * The null check comes first so that getCode is never called on a null reply.
     */
    private boolean isRequestSuccess(AppVersion appVersion) {
        return JudgeNullUtil.isObjectNotNull(appVersion) && (ServerCode.get
                (appVersion.getCode())== ServerCode.CODE_SUCCESS);

    }

    public void setApi(AdvanceAPI api) {
        this.api=api;
    }

    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }
}
