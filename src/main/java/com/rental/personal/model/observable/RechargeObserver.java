/*
 * Relays the result of a recharge request to an OnGetDataListener. onHandle gives the listener the
 * raw RechargeData on success and the supplied message on failure. A stream error becomes a
 * failure with null data and an empty message.
 */
package com.rental.personal.model.observable;

import com.soltevio.netmodule.bean.personal.RechargeData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class RechargeObserver extends BaseObserver<RechargeData> {
    private OnGetDataListener<RechargeData> listener;

    public RechargeObserver(OnGetDataListener<RechargeData> listener) {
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
    public void onHandle(RechargeData balanceData, String errorMsg) {
        if (isRequestSuccess(balanceData)) {
            listener.success(balanceData);
        } else {
            listener.fail(null, errorMsg);
        }
    }

    /**
     * Success needs a non-null response, a non-null payload and a code of exactly 0. A null
     * response short-circuits before getPayload is called.
     */
    private boolean isRequestSuccess(RechargeData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload())
                && data.getCode() == 0;
    }
}
