/*
 * Reports the result of uploading personal information to an OnGetDataListener. A non-null
 * response whose code maps to CODE_SUCCESS goes to success as the raw UploadUserInfoData.
 * Otherwise fail receives that same response, which may be null, and the supplied message. A
 * stream error calls fail with null and an empty message.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * 上传个人信息
 */
public class UploadUserInfoObserver extends BffBaseObserver<UploadUserInfoData> {

    private Context mContext;
    private OnGetDataListener<UploadUserInfoData> mListener;

    public UploadUserInfoObserver(Context context, OnGetDataListener<UploadUserInfoData> listener) {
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
    public void onHandle(UploadUserInfoData data, String errorMsg) {
        if (isRequestSuccess(data)) {
            mListener.success(data);
        } else {
            mListener.fail(data, errorMsg);
        }
    }


    /**
     * The payload is not checked, so success can carry a response with no payload.
     */
    private boolean isRequestSuccess(UploadUserInfoData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

}
