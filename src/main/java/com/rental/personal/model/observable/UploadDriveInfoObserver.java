/*
 * Forwards the result of uploading driving-licence information to an OnGetDataListener as raw
 * UploadDriveInfoData. onHandle accepts two response codes as success, CODE_SUCCESS and
 * CODE_HANDLE. Everything else goes to fail with null data and the supplied message.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.convert.UploadDriveInfoConvert;
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * 上传驾驶证信息
 */
public class UploadDriveInfoObserver extends BffBaseObserver<UploadDriveInfoData> {

    private Context mContext;
    private OnGetDataListener<UploadDriveInfoData> mListener;
    private UploadDriveInfoConvert convert;

    public UploadDriveInfoObserver(Context context, OnGetDataListener<UploadDriveInfoData> listener) {
        this.mContext = context;
        this.mListener = listener;
        convert = new UploadDriveInfoConvert();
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
    public void onHandle(UploadDriveInfoData data, String errorMsg) {
        if (isRequestSuccess(data)) {
            mListener.success(data);
        } else {
            mListener.fail(null, errorMsg);
        }
    }


    /**
     * There is no payload check here: a non-null response is enough once its code maps to
     * CODE_SUCCESS or CODE_HANDLE. A CODE_HANDLE response therefore reaches the listener's success
     * callback exactly like a completed one.
     */
    private boolean isRequestSuccess(UploadDriveInfoData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && (ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS ||
                ServerCode.get(data.getCode()) == ServerCode.CODE_HANDLE);
    }

    public void setConvert(UploadDriveInfoConvert convert) {
        this.convert = convert;
    }
}
