/*
 * Downloads the city list and passes it, with the requested cityId, to CityModelObserver, which
 * reports to the listener on the main thread.
 */
package com.brarolix.map.model;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.enu.EnvironmentTypeStatus;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.map.observer.CityModelObserver;
import com.brarolix.persistencelib.bean.CityData;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityModel extends BaseModel {

    private Context context;
    public CityModel(Context context) {
        super(context);
        this.context = context;
    }

    public void request(String cityId, final OnGetDataListener<List<CityData>> listener){
        // The environment flag stored in shared preferences chooses the file. It defaults to the
        // release code, and only an exact match with the test code selects the test URL. The
        // stored value is cast to int, so it must be an Integer.
        String url = EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) ?
                "http://files-test.example/cityinfo/test/city.json" : "http://files-prod.example/cityinfo/prod/city.json";
        api.getCities(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CityModelObserver(listener, this.context, cityId));
    }
}
