/*
 * Passes temporary face-check requests straight to a UserCheckModel built from the supplied
 * context. One call sends the OSS URL of the face photo for validation and the other fetches the
 * result, each tagged with a caller-supplied request id.
 */
package com.rental.personal.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.personal.TemporaryIdentifyResultData;
import com.soltevio.netmodule.bean.personal.UploadFaceValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.model.UserCheckModel;

public class TemporaryIdentifyResultPresenter {


    private UserCheckModel userCheckModel;
    private Context mContext;

    public TemporaryIdentifyResultPresenter(Context context) {
        mContext = context;
        // The model is created once per presenter and reused for both calls.
        userCheckModel = new UserCheckModel(mContext);
    }

    /**
     * 临时代驾校验
     * @param listener
     * @param ossUrl
     * @param requestId
     */
    public void updateTemporaryIdentifyResult(OnGetDataListener<UploadFaceValidationData> listener, String ossUrl, String requestId) {
        userCheckModel.uploadTemporaryScanFaceValidationInfo(mContext, listener, ossUrl, requestId);
    }

    /**
     * 获取临时代驾结果
     * @param listener
     * @param requestId
     */
    public void getTemporaryIdentifyResult(OnGetDataListener<TemporaryIdentifyResultData> listener, String requestId) {
        userCheckModel.getTemporaryIdentifyResult(mContext, listener, requestId);
    }

}
