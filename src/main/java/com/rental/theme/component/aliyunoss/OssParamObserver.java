/*
 * Adapts an Rx observer for the upload parameter request to an OnGetDataListener. onNext either
 * reports success with an OssParamViewData or fails, onError fails, and onCompleted forwards
 * complete.
 */
package com.rental.theme.component.aliyunoss;

import com.soltevio.netmodule.bean.user.AliOssParamsData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;

/**
 * Maps the upload parameter response to view data. Every failure path calls fail(null, ""), so the
 * listener cannot tell the causes apart.
 */
public class OssParamObserver implements Observer<AliOssParamsData> {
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
    public void onNext(AliOssParamsData data) {
        // Success needs all three of these: a response object, a code that maps to CODE_SUCCESS,
        // and a payload. The six payload fields are then copied over unchanged.
        if (JudgeNullUtil.isObjectNotNull(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS
                && data.getPayload() != null) {
            AliOssParamsData.PayloadBean payload = data.getPayload();
            OssParamViewData viewData = new OssParamViewData();
            viewData.setAccessKeyId(payload.getAccessKeyId());
            viewData.setAccessKeySecret(payload.getAccessKeySecret());
            viewData.setSecurityToken(payload.getSecurityToken());
            viewData.setBucketName(payload.getBucketName());
            viewData.setEndpoint(payload.getEndpoint());
            viewData.setUploadUrl(payload.getUploadUrl());
            mListener.success(viewData);
        } else {
            mListener.fail(null, "");
        }
    }
}
