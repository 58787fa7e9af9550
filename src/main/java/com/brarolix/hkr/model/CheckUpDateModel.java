/*
 * Asks the server whether an app update exists. requestUpdate sends the version name, device
 * number, numeric version code and a fixed osType, and a CheckUpdateObserver delivers the
 * AppVersion reply to the listener on the main thread.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.aboutus.model.observer.CheckUpdateObserver;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckUpDateModel extends BaseModel {

    public CheckUpDateModel(Context context)
    {
        super(context);
    }

    public void requestUpdate(OnGetDataListener<AppVersion> listener, String version,String deviceNo,int versionCode)
    {

        Map<String, String> querymap = new HashMap<>();
        querymap.put("version",version);
        querymap.put("deviceNo",deviceNo);
        // The query map holds only strings, so the int code is sent as its decimal text; for
        // example, 23 becomes "23".
        querymap.put("innerVersionNum",Integer.toString(versionCode));
        // osType is always sent as 1, whatever the arguments.
        querymap.put("osType","1");

        Observable<AppVersion> response = api.getAppUpdate(querymap);
        response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CheckUpdateObserver(listener));

    }
}
