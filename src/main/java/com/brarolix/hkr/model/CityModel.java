/*
 * Fetches the full city list with no query parameters through api.getCitys, running the call on
 * the io scheduler. A CityModelObserver flattens the reply into CityViewData items and passes them
 * to the listener on the main thread.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.netmodule.bean.map.City;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.hkr.observer.CityModelObserver;
import com.brarolix.hkr.view.data.CityViewData;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityModel extends BaseModel {
    public CityModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<List<CityViewData>> listener){
        Observable<City> response = api.getCitys();
        response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CityModelObserver(listener));
    }
}
