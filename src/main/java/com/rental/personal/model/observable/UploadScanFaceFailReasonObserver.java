/*
 * Reports the result of uploading a face-check failure reason to an OnGetDataListener. Only a
 * non-null response whose code maps to CODE_SUCCESS reaches success, as the raw
 * UploadScanFaceFailReasonData. All other responses call fail with null data and the supplied
 * message, and a stream error calls fail with null and an empty message.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.soltevio.netmodule.bean.personal.UploadScanFaceFailReasonData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * 上传scanFace校验失败原因
 */
public class UploadScanFaceFailReasonObserver extends BffBaseObserver<UploadScanFaceFailReasonData> {

    private Context mContext;
    private OnGetDataListener<UploadScanFaceFailReasonData> mListener;

    public UploadScanFaceFailReasonObserver(Context context, OnGetDataListener<UploadScanFaceFailReasonData> listener) {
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
    public void onHandle(UploadScanFaceFailReasonData data, String errorMsg) {
        if (isRequestSuccess(data)) {
            mListener.success(data);
        } else {
            mListener.fail(null, errorMsg);
        }
    }

    /**
     * Unlike the other isDataSuccess checks in this package, no payload is required, only a
     * non-null response.
     */
    private boolean isDataSuccess(UploadScanFaceFailReasonData data) {
        return JudgeNullUtil.isObjectNotNull(data);
    }

    private boolean isRequestSuccess(UploadScanFaceFailReasonData data) {
        return isDataSuccess(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

}
