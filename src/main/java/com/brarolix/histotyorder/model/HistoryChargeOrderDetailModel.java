/*
 * Fetches one charging order's details by order number through the api inherited from BaseModel.
 * The result goes to a HistoryChargeDetailObserver built from the stored activity and the caller's
 * listener.
 */
package com.brarolix.histotyorder.model;

import com.soltevio.netmodule.bean.order.HistoryChargeOrderData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.histotyorder.activity.HistoryChargeOrderActivity;
import com.brarolix.histotyorder.model.observer.HistoryChargeDetailObserver;
import com.brarolix.histotyorder.view.data.HistoryChargDetailViewData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryChargeOrderDetailModel extends BaseModel {
    private HistoryChargeOrderActivity activity;
    public HistoryChargeOrderDetailModel(HistoryChargeOrderActivity activity) {
        // BaseModel receives only the application context, while the activity itself is kept so
        // each request's observer can be given it.
        super(activity.getApplicationContext());
        this.activity = activity;
    }

    public void request(OnGetDataListener<HistoryChargDetailViewData> listener, String chargeOrderno){
        Observable<HistoryChargeOrderData> response = api.getChargeOrder(chargeOrderno);
        // Subscribing starts the request; the network call runs on an IO thread and the observer's
        // callbacks run on the Android main thread.
        response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new HistoryChargeDetailObserver(activity,listener));
    }


}
