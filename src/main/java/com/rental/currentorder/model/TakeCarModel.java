package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.TakeCarForRentalData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Taking the vehicle of a rental order at its start branch. The click's trace id goes in the
 * "traceId" header, so the click and the request can be matched.
 */
public class TakeCarModel extends BaseOrderModel {

    public TakeCarModel(Context context) {
        super(context);
    }

    /**
     * A refusal fails with the server's answer, so the listener can read its code and description;
     * a failed request fails with none.
     */
    public void requestV4TakeVehicle(final OnGetDataListener<TakeCarForRentalData> listener, String rentalShopId, String orderId, String traceId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("traceId", traceId == null ? "" : traceId);
        api.takeCar(headers, orderId, rentalShopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TakeCarForRentalData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(TakeCarForRentalData data) {
                        if (ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS) {
                            listener.success(data);
                        } else {
                            listener.fail(data, data.getDescription());
                        }
                    }
                });
    }
}
