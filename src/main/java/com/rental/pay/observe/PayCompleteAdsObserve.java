package com.rental.pay.observe;

import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;

/**
 * The ads of the pay result page. Success needs code 0; anything else reaches the listener's fail with the server's message.
 */
public class PayCompleteAdsObserve extends BffBaseObserver<AdInfoData> {

    private OnGetDataListener<AdInfoData> listener;

    public PayCompleteAdsObserve(OnGetDataListener<AdInfoData> listener) {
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
    public void onHandle(AdInfoData data, String msg) {
        if (data != null && data.getCode() == 0) {
            listener.success(data);
        } else {
            listener.fail(data, msg);
        }
    }
}
