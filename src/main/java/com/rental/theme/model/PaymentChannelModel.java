/*
 * Asks the backend which payment channels a page may use and reports the answer to an
 * OnGetDataListener. The request runs on an IO thread and every callback arrives on the main
 * thread. A response counts as success only when the inherited isRequestSuccess check accepts it.
 */
package com.rental.theme.model;

import android.content.Context;

import com.soltevio.netmodule.bean.pay.PaymentChannelUseableData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The payment channels a page may use; the page code tells the backend which page asks. A failed
 * answer or a network error reaches fail.
 */
public class PaymentChannelModel extends BaseModel {

    public PaymentChannelModel(Context context) {
        super(context);
    }

    public void getPaymentChannelUseable(final OnGetDataListener<PaymentChannelUseableData> listener, String pageCode) {
        Map<String, String> query = new HashMap<>();
        // A null page code is sent as empty text, so the pageCode key is always present in the
        // query.
        query.put("pageCode", pageCode == null ? "" : pageCode);
        api.getPaymentChannelUseable(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaymentChannelUseableData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No response and an empty message go to fail. Under RxJava's contract
                        // onCompleted does not follow onError, so complete is not called on this
                        // path.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(PaymentChannelUseableData data) {
                        if (isRequestSuccess(data)) {
                            listener.success(data);
                        } else {
                            listener.fail(data, data == null ? "" : data.getDescription());
                        }
                    }
                });
    }
}
