/*
 * Relays the result of a recharge made with a rechargeable card to the listener as the raw
 * response. Success needs a non-null response and payload and a code of exactly 0. Other responses
 * go to fail together with the response itself, which may be null, and transport errors send null
 * with an empty message.
 */
package com.rental.personal.model.observable;

import com.soltevio.netmodule.bean.recharge.response.RechargeableCardResponseData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class RechargeForRechargeableCardObserver extends BaseObserver<RechargeableCardResponseData> {
    private OnGetDataListener<RechargeableCardResponseData> listener;

    public RechargeForRechargeableCardObserver(OnGetDataListener<RechargeableCardResponseData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is not forwarded to the listener.
        listener.fail(null,"");
    }

    @Override
    public void onHandle(RechargeableCardResponseData data, String msg) {
        if(isRequestSuccess(data)){
            listener.success(data);
        }else {
            listener.fail(data,msg);
        }
    }

    private boolean isRequestSuccess(RechargeableCardResponseData data){
        // Compares the code with the literal 0 rather than with a ServerCode constant.
        return JudgeNullUtil.isObjectNotNull(data)  && JudgeNullUtil.isObjectNotNull(data.getPayload()) && data.getCode() == 0;
    }

}
