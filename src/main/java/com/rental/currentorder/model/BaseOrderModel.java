/*
 * Base model for order screens that adds a plate-number vehicle search on top of BaseModel's api
 * client. Subclasses such as BookOrderModel inherit it.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.currentorder.model.observer.SearchVehicleObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseOrderModel extends BaseModel {

    public BaseOrderModel(Context context) {
        super(context);
    }

    /**
     * The search runs on the io scheduler, and SearchVehicleObserver reports the result to the
     * listener on the main thread.
     */
    public void searchVehicle(OnGetDataListener<CarComandkData> listener, String plateNumber) {
        api.searchVehicle(plateNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SearchVehicleObserver(listener));
    }
}
