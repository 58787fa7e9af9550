/*
 * Turns an OssParamData response from an rx stream into OssParamViewData and reports it to an
 * OnGetDataListener. onNext copies the five upload fields from the payload and calls success.
 * Every rejected response, and any stream error, calls fail(null, "") instead, and onCompleted
 * forwards complete.
 */
package com.brarolix.feedback.model.observer;

import com.soltevio.netmodule.bean.user.OssParamData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.feedback.view.data.OssParamViewData;

import rx.Observer;

/**
 * @describe:订阅ossparam
 */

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
        mListener.fail(null, "");
    }

    @Override
    public void onNext(OssParamData ossParamData) {
        // A missing response or a non-success code ends in fail without the payload ever being
        // read.
        if (isRequestSuccess(ossParamData)) {
            OssParamViewData ossParamViewData = new OssParamViewData();
            OssParamData.PayloadBean payloadBean = ossParamData.getPayload();
            // A success code alone is not enough, because a null payload is still reported as a
            // failure.
            if (payloadBean != null) {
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

    /**
     * 定义所有接口请求成功
     *
     * @param data
     * @return true:此接口请求成功
     * false:此接口请求失败
     */
    private boolean isRequestSuccess(OssParamData data) {
        // The && stops before getCode whenever JudgeNullUtil rejects the data, so the code is only
        // mapped through ServerCode for accepted responses.
        return JudgeNullUtil.isObjectNotNull(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
