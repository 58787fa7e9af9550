/*
 * Delivers the temporary-travel switch response to an OnGetDataListener. Here onHandle receives a
 * personal-module ServerCode rather than a message string. On failure the listener gets text
 * produced by code.getMessage with the stored Context.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.observable.base.PersonalBaseObserver;
import com.soltevio.netmodule.bean.personal.TemporarySwitchData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * 临时出行开关
 */
public class TemporarySwitchObserver extends PersonalBaseObserver<TemporarySwitchData> {

    /**
     * Needed to resolve the failure message from the ServerCode in onHandle.
     */
    private Context mContext;
    private OnGetDataListener<TemporarySwitchData> mListener;

    public TemporarySwitchObserver(Context context, OnGetDataListener<TemporarySwitchData> listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        mListener.fail(null, "");
    }

    @Override
    public void onHandle(TemporarySwitchData data, ServerCode code) {
        if (isRequestSuccess(data)) {
            mListener.success(data);
        } else {
            mListener.fail(null, code.getMessage(mContext));
        }
    }

    private boolean isDataSuccess(TemporarySwitchData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    /**
     * Success requires a non-null response and payload, plus a response code that maps to
     * CODE_SUCCESS. The code argument given to onHandle only supplies the message and plays no
     * part in this decision.
     */
    private boolean isRequestSuccess(TemporarySwitchData data) {
        return isDataSuccess(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

}
