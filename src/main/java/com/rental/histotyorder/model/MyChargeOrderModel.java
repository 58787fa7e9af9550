/*
 * Fetches a charge order by id on an io thread and checks the response on the main thread. On
 * success it runs MyOrderChargeConvert, first judgeData and then covertData, to build the
 * MyOrderChargeViewData given to the listener.
 */
package com.rental.histotyorder.model;

import android.content.Context;

import com.rental.histotyorder.model.data.MyOrderChargeConvert;
import com.rental.histotyorder.view.data.MyOrderChargeViewData;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.bean.order.HistoryChargeOrderData;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads one charge order's detail and converts it for the detail screen. The subscription joins
 * the view's CompositeSubscription, so it ends with the view.
 */
public class MyChargeOrderModel extends BaseModel {

    public MyChargeOrderModel(Context context) {
        super(context);
    }

    public void request(CompositeSubscription subscriptions, final OnGetDataListener<MyOrderChargeViewData> listener, String orderId) {
        // subscriptions must be non-null, since add is called on it directly.
        subscriptions.add(api.getChargeOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HistoryChargeOrderData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches the listener as fail with no data and an empty
                        // message, the same as a null response in onNext.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(HistoryChargeOrderData data) {
                        // Success needs both isRequestSuccess and a non-null payload; if either is
                        // missing the call falls to fail.
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            MyOrderChargeConvert convert = new MyOrderChargeConvert();
                            // A fresh converter is made per response, and judgeData is called on
                            // it with the same response before covertData.
                            convert.judgeData(data);
                            listener.success(convert.covertData(data));
                        } else {
                            // The fail message is the server code as text (a code of 7 becomes
                            // "7"), not a readable message; a null response gives an empty string,
                            // and the listener gets no data.
                            listener.fail(null, data == null ? "" : Integer.toString(data.getCode()));
                        }
                    }
                }));
    }
}
