/*
 * Sends the deposit refund request for pre-authorization and reports the result to a listener. The
 * call runs on the IO scheduler and its callbacks arrive on the Android main thread. onHandle
 * routes the response to success or fail using the success code check.
 */
package com.rental.pay.model;

import android.content.Context;

import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefundDepositModel extends BaseModel {

    public RefundDepositModel(Context mContext) {
        super(mContext);
    }

    /**
     * 保证金退款
     */
    public void requestRefund(final OnGetDataListener<EmptyData> listener) {
        api.refundDepositForPreAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported with null data and an empty message, so the listener
                        // gets no detail about the cause.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onHandle(EmptyData data, String msg) {
                        if (isRequestSuccess(data)) {
                            listener.success(data);
                        } else {
                            listener.fail(data, msg);
                        }
                    }
                });
    }

    private static boolean isDataSuccess(EmptyData data) {
        return JudgeNullUtil.isObjectNotNull(data);
    }

    /**
     * Unlike the detail model, no payload is required: any non-null response whose code equals
     * ServerCode.CODE_SUCCESS counts as success.
     */
    private static boolean isRequestSuccess(EmptyData data) {
        return isDataSuccess(data) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    /**
     * Swaps the API used by later requestRefund calls.
     */
    public void setApi(AdvanceAPI api) {
        this.api = api;
    }
}
