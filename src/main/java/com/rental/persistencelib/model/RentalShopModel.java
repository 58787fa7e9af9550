/*
 * Fetches rental shop base data for one city by passing its id and last update time to the api as
 * a parameter map, and leaves success and failure handling to RentalShopBaseObserver, which
 * forwards each outcome to the caller's listener.
 */
package com.rental.persistencelib.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.persistencelib.model.observer.RentalShopBaseObserver;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentalShopModel extends BaseModel {

    public RentalShopModel(Context context) {
        super(context);
    }

    /**
     * An empty lastUpdateTime is sent as it is. Results are delivered on the main thread through
     * RentalShopBaseObserver.
     */
    public void requestRentalShopBaseData(String cityId, String lastUpdateTime, OnGetDataListener<RentalShopBaseDataList> listener) {
        // A null cityId or lastUpdateTime is stored as a null value, since HashMap accepts nulls.
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("lastUpdateTime", lastUpdateTime);
        // Each call subscribes a new observer, so every request reports only to the listener it
        // was given.
        api.getRentalShopsBaseData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RentalShopBaseObserver(listener));
    }
}
