/*
 * Fetches the current rental order by id on an io thread and delivers the response on the main
 * thread to RentalObserver, which builds RentalOrderViewData for the listener.
 */
package com.rental.popularize.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.popularize.model.observer.RentalObserver;
import com.rental.popularize.view.data.RentalOrderViewData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentalOrderModel extends BaseModel {

    public RentalOrderModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<RentalOrderViewData> listener, String orderId) {
        Observable<CurrentOrderRentalData> observable = api.getCurrentRentalOrder(orderId);
        // Each call subscribes a fresh RentalObserver, so separate requests never share view data.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RentalObserver(listener));
    }
}
