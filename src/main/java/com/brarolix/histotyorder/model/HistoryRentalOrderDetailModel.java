/*
 * Fetches one rental order's details by order number through the api inherited from BaseModel. The
 * result goes to a HistoryRentalDetailObserver built from the caller's listener and the stored
 * activity.
 */
package com.brarolix.histotyorder.model;

import com.soltevio.netmodule.bean.order.HistoryRentalOrderData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.histotyorder.activity.HistoryRentalOrderActivity;
import com.brarolix.histotyorder.model.observer.HistoryRentalDetailObserver;
import com.brarolix.histotyorder.view.data.HistoryRentalDetailViewData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryRentalOrderDetailModel extends BaseModel {

    private HistoryRentalOrderActivity activity;

    public HistoryRentalOrderDetailModel(HistoryRentalOrderActivity activity) {
        // BaseModel receives only the application context, while the activity is kept for the
        // observer created on each request.
        super(activity.getApplicationContext());
        this.activity = activity;
    }

    public void request(OnGetDataListener<HistoryRentalDetailViewData> listener, String orderNo) {
        Observable<HistoryRentalOrderData> response = api.getHistoryRentalOrder(orderNo);
        // Nothing is fetched until subscribe; the call runs on an IO thread and the observer's
        // callbacks run on the Android main thread.
        response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new HistoryRentalDetailObserver(listener, activity));
    }
}
