package com.rental.pay.observe;

import com.soltevio.netmodule.bean.mall.StringData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;

/**
 * The red packet received after sharing an order. Success needs code 0; anything else reaches the listener's fail with the server's message.
 */
public class ReceiveShareRedPacketObserve extends BffBaseObserver<StringData> {

    private OnGetDataListener<StringData> listener;

    public ReceiveShareRedPacketObserve(OnGetDataListener<StringData> listener) {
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
    public void onHandle(StringData data, String msg) {
        if (data != null && data.getCode() == 0) {
            listener.success(data);
        } else {
            listener.fail(data, msg);
        }
    }
}
