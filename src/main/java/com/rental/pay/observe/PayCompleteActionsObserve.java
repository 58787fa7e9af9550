package com.rental.pay.observe;

import com.soltevio.netmodule.bean.pay.PayCompleteActionsData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;

/**
 * The pay-complete actions (the first-order activity) of the result page. Success needs code 0; anything else reaches the listener's fail with the server's message.
 */
public class PayCompleteActionsObserve extends BffBaseObserver<PayCompleteActionsData> {

    private OnGetDataListener<PayCompleteActionsData> listener;

    public PayCompleteActionsObserve(OnGetDataListener<PayCompleteActionsData> listener) {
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
    public void onHandle(PayCompleteActionsData data, String msg) {
        if (data != null && data.getCode() == 0) {
            listener.success(data);
        } else {
            listener.fail(data, msg);
        }
    }
}
