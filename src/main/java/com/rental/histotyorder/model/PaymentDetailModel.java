/*
 * Fetches one push fee's detail by id on an io thread and reports on the main thread. success
 * passes the whole PaymentDetailBean when isRequestSuccess holds and the payload is present;
 * otherwise the listener gets fail.
 */
package com.rental.histotyorder.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.bean.historyorder.PaymentDetailBean;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the detail of one push fee (an extra payment asked for after a rental).
 */
public class PaymentDetailModel extends BaseModel {

    public PaymentDetailModel(Context context) {
        super(context);
    }

    public void request(String pushFeeId, final OnGetDataListener<PaymentDetailBean> listener) {
        api.getPushFreeInfo(pushFeeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaymentDetailBean>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error gives fail with no data and an empty message.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(PaymentDetailBean data) {
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data);
                        } else {
                            // Unlike MyChargeOrderModel, fail here hands back the response itself,
                            // so the listener can still read it on a bad code. The message is the
                            // server code as text, or empty when the response is null.
                            listener.fail(data, data == null ? "" : Integer.toString(data.getCode()));
                        }
                    }
                });
    }
}
