/*
 * Loads the detail card of one reservation order and unwraps its payload for the listener on the
 * main thread.
 */
package com.rental.histotyorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.EmptyUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBookOrderModel extends BaseModel {

    public MyBookOrderModel(Context context) {
        super(context);
    }

    /**
     * Only the payload is handed to success, so callers never see the outer response object.
     */
    public void requestDetail(String orderId,final OnGetDataListener<ReservationOrderCardData.PayloadBean> listener){
        api.reservationOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationOrderCardData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors report a null object and an empty message.
                        listener.fail(null,"");
                    }

                    @Override
                    public void onNext(ReservationOrderCardData data) {
                        // Both the response and its payload must be non-empty. A response without
                        // a payload fails with the server's description, or with an empty string
                        // when the response itself is null.
                        if(EmptyUtils.isNotEmpty(data)&&EmptyUtils.isNotEmpty(data.getPayload())){
                            listener.success(data.getPayload());
                        }else{
                            listener.fail(null,data == null ? "" : data.getDescription());
                        }
                    }
                });
    }


}
