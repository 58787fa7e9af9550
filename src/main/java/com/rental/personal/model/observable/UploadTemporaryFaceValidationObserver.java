/*
 * Reports the result of uploading temporary face-validation data to an OnGetDataListener. It uses
 * the ServerCode-based onHandle, so failure messages come from code.getMessage with the stored
 * Context. Failures hand the listener the response object itself.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.observable.base.PersonalBaseObserver;
import com.soltevio.netmodule.bean.personal.UploadFaceValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;

import java.net.SocketTimeoutException;

/**
 * 上传临时人脸验证信息
 */
public class UploadTemporaryFaceValidationObserver extends PersonalBaseObserver<UploadFaceValidationData> {

    private Context mContext;
    private OnGetDataListener<UploadFaceValidationData> mListener;

    public UploadTemporaryFaceValidationObserver(Context context, OnGetDataListener<UploadFaceValidationData> listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    /**
     * Any other Throwable ends in fail with null data and an empty message. Listeners therefore
     * must accept a null argument in success.
     */
    @Override
    public void onError(Throwable e) {
        // 超时按成功处理，回调数据为 null
        if (e instanceof SocketTimeoutException) {
            mListener.success(null);
        } else {
            mListener.fail(null, "");
        }
    }

    @Override
    public void onHandle(UploadFaceValidationData data, ServerCode code) {
        if (isRequestSuccess(data)) {
            mListener.success(data);
        } else {
            mListener.fail(data, code.getMessage(mContext));
        }
    }

    /**
     * Only a non-null response and a code mapping to CODE_SUCCESS are required; the payload is not
     * checked.
     */
    private boolean isRequestSuccess(UploadFaceValidationData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

}
