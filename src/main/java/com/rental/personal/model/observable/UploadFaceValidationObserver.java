/*
 * Reports the result of uploading face information to an OnGetDataListener. onHandle passes the
 * raw UploadFaceValidationData to success only when the response is fully populated and its code
 * is a success. On failure the listener still receives the response object, possibly null,
 * together with the supplied message.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.convert.UploadFaceValidationConvert;
import com.soltevio.netmodule.bean.personal.UploadFaceValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * 上传人脸信息
 */
public class UploadFaceValidationObserver extends BffBaseObserver<UploadFaceValidationData> {

    private Context mContext;
    private OnGetDataListener<UploadFaceValidationData> mListener;
    private UploadFaceValidationConvert convert;

    public UploadFaceValidationObserver(Context context, OnGetDataListener<UploadFaceValidationData> listener) {
        this.mContext = context;
        this.mListener = listener;
        convert = new UploadFaceValidationConvert();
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
    public void onHandle(UploadFaceValidationData data, String errorMsg) {
        if (isRequestSuccess(data)) {
            mListener.success(data);
        } else {
            // Passes the response itself rather than null, so a present but incomplete response
            // still reaches the listener on failure.
            mListener.fail(data, errorMsg);
        }
    }


    /**
     * Checks run in order so each getter is reached only on a non-null object: response, then
     * payload, then payload data, then a code mapping to CODE_SUCCESS.
     */
    private boolean isRequestSuccess(UploadFaceValidationData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload())
                && JudgeNullUtil.isObjectNotNull(data.getPayload().getData())
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    public void setConvert(UploadFaceValidationConvert convert) {
        this.convert = convert;
    }

}
