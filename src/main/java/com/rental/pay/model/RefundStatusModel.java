/*
 * Queries the server for the refund status of the deposit tied to a ride and reports the outcome
 * to an OnGetDataListener. requestRefundStatus issues the call through the api inherited from
 * BaseModel, and the observer's onHandle decides the result with isRequestSuccess, which needs a
 * non-null response whose code equals ServerCode.CODE_SUCCESS. A response that fails this check is
 * still passed to fail together with the server's message, so the caller can inspect a rejected
 * reply.
 */
package com.rental.pay.model;

import android.content.Context;

import com.soltevio.netmodule.bean.user.DepositRefundStatusData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefundStatusModel extends BaseModel {

    public RefundStatusModel(Context mContext) {
        super(mContext);
    }

    /**
     * 申请退款状态查询
     */
    public void requestRefundStatus(final OnGetDataListener<DepositRefundStatusData> listener, int rideId) {
        // rideId is sent to the server unchanged, and callbacks arrive on the main thread.
        api.refundDepositStatus(rideId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<DepositRefundStatusData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors reach the listener as null data and an empty message.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onHandle(DepositRefundStatusData data, String msg) {
                        if (isRequestSuccess(data)) {
                            listener.success(data);
                        } else {
                            listener.fail(data, msg);
                        }
                    }
                });
    }

    /**
     * Only the response's nullness and its code are checked before success is reported.
     */
    private static boolean isDataSuccess(DepositRefundStatusData data) {
        return JudgeNullUtil.isObjectNotNull(data);
    }

    private static boolean isRequestSuccess(DepositRefundStatusData data) {
        // isDataSuccess is evaluated first, so a null response short-circuits and getCode is never
        // called on it; that response then goes to fail as null data with the message.
        return isDataSuccess(data) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

}
