/*
 * Fetches the current charge order by id on an io thread and hands the response, on the main
 * thread, to ChargeObserver, which turns it into ChargeOrderViewData for the listener.
 */
package com.rental.popularize.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.popularize.model.observer.ChargeObserver;
import com.rental.popularize.view.data.ChargeOrderViewData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeOrderModel extends BaseModel {

    public ChargeOrderModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<ChargeOrderViewData> listener, String chargeOrderId) {
        Observable<CurrentChargeOrderData> observable = api.getCurrentChargeOrder(chargeOrderId);
        // A new ChargeObserver per request means each call has its own view data object.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChargeObserver(listener));
    }
}
