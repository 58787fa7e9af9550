/*
 * Loads deposit details and deposit operation records together and reports them to a listener as
 * one combined object. request zips the two API observables from the inherited api field, runs
 * them on the IO scheduler and delivers on the Android main thread. The private checks then decide
 * between success and fail for the pair.
 */
package com.brarolix.deposit.model;

import android.content.Context;

import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.user.DepositData;
import com.soltevio.netmodule.bean.user.DepositRecord;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.observer.BffBaseObserver;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.deposit.model.data.DepositViewData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DepositDetailModel extends BaseModel {

    public DepositDetailModel(Context mContext) {
        super(mContext);
    }

    /**
     * 保证金详情、保证金操作记录
     */
    public void request(final OnGetDataListener<DepositViewData> listener) {
        // zip emits only after both requests have emitted, pairing their first items. If either
        // request errors, the whole call goes to onError.
        Observable.zip(
                api.getDepositDetail(),
                api.getDepositRecord(),
                new Func2<DepositData, DepositRecord, DepositViewData>() {
                    @Override
                    public DepositViewData call(DepositData detailData, DepositRecord recordData) {
                        DepositViewData viewData = new DepositViewData();
                        viewData.depositData = detailData;
                        viewData.depositRecord = recordData;
                        return viewData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<DepositViewData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any error the listener gets null data and an empty message, so it
                        // cannot tell which of the two requests failed.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onHandle(DepositViewData data, String msg) {
                        // Both parts must pass. One bad part, for example a record with a
                        // non-success code, makes the whole result a failure, and the listener
                        // still receives the combined data.
                        if (isRequestSuccess(data.depositData) && isRequestSuccess(data.depositRecord)) {
                            listener.success(data);
                        } else {
                            listener.fail(data, msg);
                        }
                    }
                });
    }

    private static boolean isDataSuccess(DepositData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    /**
     * True only when the response is non-null, carries a non-null payload and has a code equal to
     * ServerCode.CODE_SUCCESS.
     */
    private static boolean isRequestSuccess(DepositData data) {
        return isDataSuccess(data) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    private static boolean isRequestSuccess(DepositRecord data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload())
                && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    /**
     * Replaces the API used by later request calls.
     */
    public void setApi(AdvanceAPI api) {
        this.api = api;
    }
}
