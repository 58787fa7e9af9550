/*
 * Queries the usable payment channels for one page and passes the answer to the listener on the
 * main thread. A private BaseModel subclass supplies the api and the success check; the presenter
 * holds no other state.
 */
package com.rental.branch.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.pay.PaymentChannelUseableData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 缴纳保证金: asks which payment channels can be used on the deposit page.
 */
public class DepositPresenter {

    private ChannelModel model;

    public DepositPresenter(Context context) {
        model = new ChannelModel(context);
    }

    /**
     * A failed answer or a network error reaches fail; the page code tells the backend which page
     * asks.
     */
    public void getPaymentChannelUseable(final OnGetDataListener<PaymentChannelUseableData> listener, String pageCode) {
        Map<String, String> query = new HashMap<>();
        // A null page code is sent as an empty string, so the query always has the key.
        query.put("pageCode", pageCode == null ? "" : pageCode);
        model.api().getPaymentChannelUseable(query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaymentChannelUseableData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors give null data, so the listener can tell them apart from
                        // a server refusal, which passes the response itself.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(PaymentChannelUseableData data) {
                        if (model.isRequestSuccess(data)) {
                            listener.success(data);
                        } else {
                            listener.fail(data, data.getDescription());
                        }
                    }
                });
    }

    /**
     * Exists only to reach the api field that BaseModel subclasses hold; the presenter itself is
     * not a model.
     */
    private static class ChannelModel extends BaseModel {
        ChannelModel(Context context) {
            super(context);
        }

        com.soltevio.netmodule.api.AdvanceAPI api() {
            return api;
        }
    }
}
