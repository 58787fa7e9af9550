/*
 * Wraps three driving-licence calls in RxJava chains that run on a new thread and report on the
 * main thread. One call fetches what was already submitted, one fetches OSS upload parameters, and
 * one posts a chosen certificate with front and back photo URLs. It mirrors the identity-card
 * model, but has no selfie photo and uses its own action id, endpoints and observers.
 */
package com.rental.personal.model;

import android.content.Context;

import com.google.gson.Gson;
import com.rental.personal.model.observable.ArtificialDriverCertificationObserver;
import com.rental.personal.model.observable.SubmitCredentialInfoWithDriverObserver;
import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.soltevio.netmodule.bean.user.SubmitDriverCredentialInfoParam;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 人工审核的驾驶证认证model: the submitted credential info, OSS parameters for the photo upload,
 * and the submission of the chosen certificate with its photo URLs.
 */
public class ArtificialDriverCertificationModel extends BaseModel {

    public ArtificialDriverCertificationModel(Context context) {
        super(context);
    }

    /**
     * The query always carries the fixed type value "1".
     */
    public void getDriverCredentialInfo(OnGetDataListener<ArtificialDriverCertificationSubmittedData> listener) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("type", "1");
        api.getDriverCredentialInfo(queryMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArtificialDriverCertificationObserver(listener));
    }

    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        api.getAliOssParam()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssParamObserver(listener));
    }

    /**
     * Only front and back URLs are sent here; the body is built with the fixed type 2.
     */
    public void submitCredentialInfoWithDriver(int certificateId, String frontPhotoUrl, String backPhotoUrl,
                                               String requestId, OnGetDataListener<UploadDriveInfoData> listener) {
        SubmitDriverCredentialInfoParam param = new SubmitDriverCredentialInfoParam();
        param.setType(2);
        param.setId(certificateId);
        param.setFrontPhotoUrl(frontPhotoUrl);
        param.setBackPhotoUrl(backPhotoUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002011006");
        headersMap.put("request-id", requestId);
        // Headers come before the body here, the reverse of the identity-card submission call.
        api.submitDriveCardInfo(headersMap, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmitCredentialInfoWithDriverObserver(listener));
    }
}
