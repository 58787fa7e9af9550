/*
 * Fetches the current rental order by id and turns it into view data for the order card. request
 * subscribes to the API observable on the IO scheduler and delivers results on the main thread.
 * Each response goes to dealWithResponse, which checks it with isRequestSuccess and then builds
 * view data through OrderDataManager's fill chain before calling the listener's success. A stream
 * error, or a response without payload or success code, calls listener.fail with a null response
 * and an empty message. onCompleted is empty, so this class never calls the listener's complete.
 */
package com.brarolix.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.currentorder.model.data.OrderDataManager;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCardModel extends BaseModel {

    private CurrentRentalOrderViewData viewData;

    public OrderCardModel(Context cont){
        super(cont);
        super.setAlertOnce(true);
    }

    public void request(final OnGetDataListener<CurrentRentalOrderViewData> listener,final String orderId) {
        Observable<CurrentOrderRentalData> response = api.getCurrentRentalOrder(orderId);
        // Resets the field to an empty object before each request; it is replaced only when a
        // valid response arrives, and the fail path passes null rather than this object.
        viewData = new CurrentRentalOrderViewData();
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CurrentOrderRentalData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CurrentOrderRentalData response) {
                        dealWithResponse(listener, response);
                    }
                });
    }

    private void dealWithResponse(OnGetDataListener<CurrentRentalOrderViewData> listener, CurrentOrderRentalData netData) {
        // Car, order, price-rule and shop data are filled from the same response in one chain, and
        // the result is stored in the field and handed to the listener.
        if(isRequestSuccess(netData)){
            viewData = new OrderDataManager()
                        .build()
                        .fillCarInfo(netData)
                        .fillOrderInfo(netData)
                        .fillPriceRule(netData)
                        .fillShopInfo(netData);
            listener.success(viewData);
        }else{
            listener.fail(null,"");
        }
    }

    public boolean isRequestSuccess(CurrentOrderRentalData netData) {
        // isDataSuccess runs first, so getCode is read only when the response and its payload are
        // both non-null.
        return isDataSuccess(netData) && ServerCode.get(netData.getCode()) == ServerCode.CODE_SUCCESS;
    }

    public boolean isDataSuccess(CurrentOrderRentalData netData) {
        // The checks short-circuit in order, so getPayload is read only when netData itself is
        // non-null.
        return JudgeNullUtil.isObjectNotNull(netData) && JudgeNullUtil.isObjectNotNull(netData.getPayload());
    }
}
