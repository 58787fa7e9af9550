package com.rental.pay.model.observer;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;

/**
 * The answer to a submitted car report. Success needs code 0; anything else reaches the listener's fail with the server's message.
 */
public class CarReportSubmitObserver extends BffBaseObserver<EmptyData> {

    private OnGetDataListener<EmptyData> listener;

    public CarReportSubmitObserver(OnGetDataListener<EmptyData> listener) {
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
    public void onHandle(EmptyData data, String msg) {
        if (data != null && data.getCode() == 0) {
            listener.success(data);
        } else {
            listener.fail(data, msg);
        }
    }
}
