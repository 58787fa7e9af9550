/*
 * Asks the server whether an app update exists. requestUpdate packs the version, device number,
 * inner version number and a fixed osType of "1" into a string map, and sends it through the
 * inherited api. The call runs on an io thread and its result is delivered on the main thread to a
 * CheckUpdateObserver that wraps the caller's listener.
 */
package com.rental.popularize.model;

import android.content.Context;

import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.observer.CheckUpdateObserver;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 版本更新
 */
public class CheckUpDateModel extends BaseModel {

    public CheckUpDateModel(Context context) {
        super(context);
    }

    public void requestUpdate(OnGetDataListener<AppVersion> listener, String version, String deviceNo, int innerVersionNum) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("deviceNo", deviceNo);
        // The int goes into the map as a decimal string, e.g. 25 becomes "25".
        map.put("innerVersionNum", Integer.toString(innerVersionNum));
        map.put("osType", "1");
        api.getAppUpdate(map)
                .subscribeOn(Schedulers.io())//调用线程为 子线程
                .observeOn(AndroidSchedulers.mainThread())//接收线程为 主线程
                .subscribe(new CheckUpdateObserver(listener));
    }
}
