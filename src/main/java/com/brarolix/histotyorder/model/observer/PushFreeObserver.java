/*
 * Passes a payment-detail response to a listener. Success needs a non-null response whose code
 * maps to ServerCode.CODE_SUCCESS; otherwise fail gets the message supplied with the response.
 * Completion and errors go straight through.
 */
package com.brarolix.histotyorder.model.observer;

import com.soltevio.netmodule.bean.historyorder.PaymentDetailBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class PushFreeObserver extends BaseObserver<PaymentDetailBean> {

    private OnGetDataListener<PaymentDetailBean> listener;

    public PushFreeObserver(OnGetDataListener<PaymentDetailBean> listener) {
        this.listener = listener;
    }


    @Override
    public void onHandle(PaymentDetailBean data, String msg) {
        if (isRequestSuccess(data)) {
            listener.success(data);
        } else {
            // The message supplied with the response is forwarded, unlike onError, which sends an
            // empty one.
            listener.fail(null, msg);
        }
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    private boolean isRequestSuccess(PaymentDetailBean data) {
        // The raw code is mapped through ServerCode.get and compared with the success constant.
        return JudgeNullUtil.isObjectNotNull(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
