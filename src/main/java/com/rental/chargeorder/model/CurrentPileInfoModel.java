/*
 * Requests pile information for a device id and returns it to the listener as PileInfoViewData on
 * the main thread through PileInfoObserver. Unlike the branch and charge-order models, it does not
 * enable alert-once.
 */
package com.rental.chargeorder.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.observer.PileInfoObserver;
import com.rental.chargeorder.view.data.PileInfoViewData;
import com.rental.theme.model.BaseModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CurrentPileInfoModel extends BaseModel {

    public CurrentPileInfoModel(Context context) {
        // The base gets the application context, then the context field is replaced with the one
        // passed in.
        super(context.getApplicationContext());
        this.context = context;
    }


    /**
     * sevedId is passed unchanged to getPileInfoById, and subscribing starts the request right
     * away.
     */
    public void requestPileInfo(OnGetDataListener<PileInfoViewData> listener, String sevedId) {
        api.getPileInfoById(sevedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PileInfoObserver(listener));
    }
}
