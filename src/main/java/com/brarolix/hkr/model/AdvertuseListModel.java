/*
 * Loads the activity advertisement list for the city saved in shared preferences. request builds a
 * query with fixed status and closed values, calls api.getActivities on the io scheduler, and lets
 * an AdvertuseObserver convert the reply for the listener on the main thread.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.system.AdvertiseListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.hkr.observer.AdvertuseObserver;
import com.brarolix.hkr.view.data.AdvertuseListViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertuseListModel extends BaseModel{


    public AdvertuseListModel(Context context) {
        super(context);
    }


    public void request(OnGetDataListener<List<AdvertuseListViewData>> listener){
        Map<String, String> queryMap = new HashMap<>();
        // With no saved city, the default empty string is sent as cityIds.
        String cityId = SharePreferencesUtil.get(context, "city_id", "").toString();
        queryMap.put("cityIds",cityId);
        // Here status and hasClosed are fixed to 1, while in AdvertiseMode the caller passes them.
        queryMap.put("status","1");
        queryMap.put("hasClosed","1");
        Observable<AdvertiseListData> response = api.getActivities(queryMap);
        response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdvertuseObserver(listener));
    }



}
