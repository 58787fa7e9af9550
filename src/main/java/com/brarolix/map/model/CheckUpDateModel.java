/*
 * Asks the server whether an app update exists, sending the version, device number, inner version
 * number and a fixed osType of 1. The call runs on io, and CheckUpdateObserver handles the
 * AppVersion response for the listener on the main thread.
 */
package com.brarolix.map.model;

import android.content.Context;

import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.map.observer.CheckUpdateObserver;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckUpDateModel extends BaseModel {
    public CheckUpDateModel(Context context) {
        super(context);
    }

    public void requestUpdate(final OnGetDataListener<AppVersion> listener,
                              String model, String deviceNo, int innerVersionNum) {
        Map<String, String> map = new HashMap<>();
        map.put("version", model);
        map.put("deviceNo", deviceNo);
        // innerVersionNum travels as a decimal string, for example 42 becomes "42".
        map.put("innerVersionNum", Integer.toString(innerVersionNum));
        map.put("osType", "1");

        api.getAppUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckUpdateObserver(listener));
    }
}
