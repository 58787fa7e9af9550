package com.rental.pay.observe;

import com.soltevio.netmodule.bean.pay.UpPayResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;

/**
 * The UnionPay payment result (its discount) confirmed by the backend. Success needs code 0; anything else reaches the listener's fail with the server's message.
 */
public class UpPayResultObserve extends BffBaseObserver<UpPayResultData> {

    private OnGetDataListener<UpPayResultData> listener;

    public UpPayResultObserve(OnGetDataListener<UpPayResultData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onHandle(UpPayResultData data, String msg) {
        if (data != null && data.getCode() == 0) {
            listener.success(data);
        } else {
            listener.fail(data, msg);
        }
    }
}
