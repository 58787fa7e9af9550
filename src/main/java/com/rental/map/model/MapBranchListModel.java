/*
 * Asks whether a vehicle has a relationship record and reports the payload's hasRelationship value
 * as an Integer. The request carries an empty token map and the vehicleId, runs on io and reports
 * on the main thread.
 */
package com.rental.map.model;

import android.content.Context;
import android.util.ArrayMap;

import com.soltevio.netmodule.bean.branch.VehicleRelationship;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapBranchListModel extends BaseModel {

    public MapBranchListModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<Integer> listener, String vehicleId) {
        ArrayMap<String, String> tokenMap=new ArrayMap<>();
        api.getVehicleRelationship(tokenMap,vehicleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VehicleRelationship>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors print their stack trace and report fail with code 0 and a null
                        // message.
                        e.printStackTrace();
                        listener.fail(0,null);
                    }

                    @Override
                    public void onNext(VehicleRelationship data) {
                        // Only code 0 reaches success; any other code calls neither success nor
                        // fail here, leaving the listener with just complete from onCompleted.
                        if (0==data.getCode()){
                            listener.success(data.getPayload().getHasRelationship());
                        }
                    }
                });
    }
}
