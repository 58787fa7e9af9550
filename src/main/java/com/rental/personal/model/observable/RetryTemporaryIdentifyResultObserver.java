/*
 * Turns a retry-identify server response into calls on an OnGetDataListener. A response counts as
 * success only when the data object and its payload are non-null and its code maps to
 * ServerCode.CODE_SUCCESS; the raw data is then passed on unchanged. Any other response reaches
 * fail with the data and the server code's message from the held context, and stream errors reach
 * fail with null data and an empty message.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.soltevio.netmodule.bean.personal.TemporaryIdentifyResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.code.ServerCode;
import com.rental.personal.model.observable.base.PersonalBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class RetryTemporaryIdentifyResultObserver extends PersonalBaseObserver<TemporaryIdentifyResultData>{

    private OnGetDataListener<TemporaryIdentifyResultData> mListener;
    private Context mContext;

    public RetryTemporaryIdentifyResultObserver(Context context,OnGetDataListener<TemporaryIdentifyResultData> listener){
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        mListener.fail(null,"");
    }

    @Override
    public void onHandle(TemporaryIdentifyResultData temporaryIdentifyResultData, ServerCode serverCode) {
        // fail still receives the raw response, so the listener can inspect a response whose
        // payload exists but whose code is not success.
        if(isRequestSuccess(temporaryIdentifyResultData)){
            mListener.success(temporaryIdentifyResultData);
        } else{
            mListener.fail(temporaryIdentifyResultData, serverCode.getMessage(mContext));
        }
    }

    private boolean isDataSuccess(TemporaryIdentifyResultData temporaryIdentifyResultData) {
        // The null check comes first, so a null response goes to fail instead of throwing inside
        // getPayload.
        return JudgeNullUtil.isObjectNotNull(temporaryIdentifyResultData) && JudgeNullUtil.isObjectNotNull(temporaryIdentifyResultData.getPayload());
    }

    private boolean isRequestSuccess(TemporaryIdentifyResultData temporaryIdentifyResultData) {
        return isDataSuccess(temporaryIdentifyResultData) && ServerCode.get(temporaryIdentifyResultData.getCode()) == ServerCode.CODE_SUCCESS;
    }

}
