/*
 * Turns the server's OSS upload parameters into view data for a listener. onNext copies the
 * endpoint, bucket, key pair and upload URL into an OssParamViewData when the response is good.
 * Every other outcome, including a stream error, reports fail with a null response and an empty
 * message.
 */
package com.welrimex.personalmodule.model.observable;

import com.welrimex.personalmodule.view.data.OssParamViewData;
import com.soltevio.netmodule.bean.user.OssParamData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;

import rx.Observer;

public class OssParamObserver implements Observer<OssParamData> {
    private OnGetDataListener<OssParamViewData> mListener;

    public OssParamObserver(OnGetDataListener<OssParamViewData> listener) {
        this.mListener = listener;
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // Under the Rx contract, onCompleted does not follow onError, so fail is the only signal
        // the listener gets here.
        mListener.fail(null, "");
    }

    @Override
    public void onNext(OssParamData ossParamData) {
        // Success needs a non-null response whose code maps to CODE_SUCCESS, and then a non-null
        // payload; a good code with no payload still fails.
        if (isRequestSuccess(ossParamData)) {
            OssParamViewData ossParamViewData = new OssParamViewData();
            OssParamData.PayloadBean payloadBean = ossParamData.getPayload();
            if (null != payloadBean) {
                ossParamViewData.setAccessKeyId(payloadBean.getAccessKeyId());
                ossParamViewData.setAccessKeySecret(payloadBean.getAccessKeySecret());
                ossParamViewData.setBucketName(payloadBean.getBucketName());
                ossParamViewData.setEndpoint(payloadBean.getEndpoint());
                ossParamViewData.setUploadUrl(payloadBean.getUploadUrl());
                mListener.success(ossParamViewData);
            } else {
                mListener.fail(null, "");
            }
        } else {
            mListener.fail(null, "");
        }
    }

    private boolean isRequestSuccess(OssParamData data) {
        return JudgeNullUtil.isObjectNotNull(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
