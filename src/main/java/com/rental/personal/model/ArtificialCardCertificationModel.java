/*
 * Wraps three identity-card calls in RxJava chains that run on a new thread and report on the main
 * thread through typed observers. One call fetches what was already submitted, one fetches OSS
 * upload parameters, and one posts a chosen certificate id with its photo URLs. The submission is
 * serialised to JSON with Gson and sent with a fixed action id header and the caller's request id.
 */
package com.rental.personal.model;

import android.content.Context;

import com.google.gson.Gson;
import com.rental.personal.model.observable.ArtificialCardCertificationObserver;
import com.rental.personal.model.observable.SubmitCredentialInfoWithCardObserver;
import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.soltevio.netmodule.bean.user.SubmitCardCredentialInfoParam;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 人工审核的身份证认证model: the submitted credential info, OSS parameters for the photo upload,
 * and the submission of the chosen certificate with its photo URLs.
 */
public class ArtificialCardCertificationModel extends BaseModel {

    public ArtificialCardCertificationModel(Context context) {
        super(context);
    }

    /**
     * The query always carries the fixed type value "1".
     */
    public void getCardCredentialInfo(OnGetDataListener<ArtificialCardCertificationSubmittedData> listener) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("type", "1");
        api.getCardCredentialInfo(queryMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArtificialCardCertificationObserver(listener));
    }

    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        api.getAliOssParam()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssParamObserver(listener));
    }

    /**
     * The certificate id and the three photo URLs go into one JSON body with the fixed type 2.
     * Null URLs are passed to Gson as they are.
     */
    public void submitCardCredentialInfoWithCard(int certificateId, String frontPhotoUrl, String backPhotoUrl, String selfiePhotoUrl,
                                                 String requestId, OnGetDataListener<UploadUserInfoData> listener) {
        SubmitCardCredentialInfoParam param = new SubmitCardCredentialInfoParam();
        param.setType(2);
        param.setId(certificateId);
        param.setFrontPhotoUrl(frontPhotoUrl);
        param.setBackPhotoUrl(backPhotoUrl);
        param.setSelfiePhotoUrl(selfiePhotoUrl);
        // The body is serialised here, so changes made to the param object after this line aren't
        // sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002009011");
        // The caller's request id lets the server match this submission to the click that started
        // it.
        headersMap.put("request-id", requestId);
        api.submitIdCardInfo(requestBody, headersMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmitCredentialInfoWithCardObserver(listener));
    }
}
