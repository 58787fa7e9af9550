/*
 * Sends requests to switch a vehicle reminder on for a rental shop or off by reminder id. Each
 * request runs on the io scheduler, is observed on the main thread and gives its result to the
 * listener through its own observer class.
 */
package com.rental.branch.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOffData;
import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOnData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.branch.observer.VehicleRemindTurnOffObserver;
import com.rental.branch.observer.VehicleRemindTurnOnObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleRemindModel extends BaseModel {

    public VehicleRemindModel(Context context) {
        super(context);
    }

    public void turnOnRemindByShopId(String shopId, OnGetDataListener<VehicleRemindTurnOnData> listener) {
        api.requestTurnOnVehicleRemindByRentalShopId(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VehicleRemindTurnOnObserver(listener));
    }

    /**
     * The shop id is sent together with the reminder id for this request.
     */
    public void turnOffRemindByRemindId(String shopId, String remindId, OnGetDataListener<VehicleRemindTurnOffData> listener) {
        api.requestTurnOffVehicleRemindByVehicleRemindId(shopId, remindId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VehicleRemindTurnOffObserver(listener));
    }
}
