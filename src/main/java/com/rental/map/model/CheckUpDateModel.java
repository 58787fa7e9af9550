/*
 * Asks the server for app update information and hands the reply to the given listener. Version,
 * device number and inner version number are sent as strings, with osType fixed to "1". The call
 * runs on the IO scheduler, and CheckUpdateObserver receives the results on the main thread.
 */
package com.rental.map.model;

import android.content.Context;

import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.observer.CheckUpdateObserver;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckUpDateModel extends BaseModel {

    public CheckUpDateModel(Context context) {
        super(context);
    }




    public void requestUpdate(final OnGetDataListener<AppVersion> dataOnGetDataListener, String version, String deviceNo, int innerVersionNum) {

        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("deviceNo", deviceNo);
        params.put("innerVersionNum", Integer.toString(innerVersionNum));
        params.put("osType", "1");
        api.getAppUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CheckUpdateObserver(dataOnGetDataListener));

    }
}
