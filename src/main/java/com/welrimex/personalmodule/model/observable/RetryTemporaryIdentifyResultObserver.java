/*
 * Delivers the temporary identification result to an OnGetDataListener, receiving a
 * personal-module ServerCode in onHandle. Success passes the raw TemporaryIdentifyResultData.
 * Failure passes the same response, possibly null, with a message resolved from the ServerCode
 * through the stored Context. A stream error calls fail with null data and an empty message.
 */
package com.welrimex.personalmodule.model.observable;

import android.content.Context;

import com.welrimex.personalmodule.code.ServerCode;
import com.welrimex.personalmodule.model.observable.base.PersonalBaseObserver;
import com.soltevio.netmodule.bean.personal.TemporaryIdentifyResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.utils.JudgeNullUtil;

/**
 * 获取识别结果
 */
public class RetryTemporaryIdentifyResultObserver extends PersonalBaseObserver<TemporaryIdentifyResultData> {

    private Context mContext;
    private OnGetDataListener<TemporaryIdentifyResultData> mListener;

    public RetryTemporaryIdentifyResultObserver(Context context, OnGetDataListener<TemporaryIdentifyResultData> listener) {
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
    public void onHandle(TemporaryIdentifyResultData data, ServerCode code) {
        if (isRequestSuccess(data)) {
            mListener.success(data);
        } else {
            // The response is forwarded even on failure, so a response with a payload but a
            // non-success code still reaches the listener.
            mListener.fail(data, code.getMessage(mContext));
        }
    }

    private boolean isDataSuccess(TemporaryIdentifyResultData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(TemporaryIdentifyResultData data) {
        return isDataSuccess(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

}
