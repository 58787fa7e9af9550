/*
 * Fetches advertisements for one city. request packs the city id, status and closed flag into a
 * query map, calls the inherited api client's getAdvertise, and hands the reply to an
 * AdvertiseModeObserver, which converts it and reports to the listener.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.netmodule.bean.system.AdvertisementBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.hkr.observer.AdvertiseModeObserver;
import com.brarolix.hkr.view.data.Advertise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertiseMode extends BaseModel {
    public AdvertiseMode(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<List<Advertise>> listener,
                        String cityId, String status, String hasClosed){
        Map<String,String> queryMap = new HashMap<>();
        queryMap.put("cityIds",cityId);
        queryMap.put("status",status);
        queryMap.put("hasClosed",hasClosed);

        Observable<AdvertisementBean> response = api.getAdvertise(queryMap);
        // The network call runs on the io scheduler and results arrive on the Android main thread,
        // so the listener may update views; nothing is returned, and results come only through the
        // listener.
        response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdvertiseModeObserver(listener));


    }
}
