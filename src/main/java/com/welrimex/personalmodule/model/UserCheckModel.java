/*
 * Issues the network requests of an identity check flow: recognition of ID card and driving
 * licence images, submission of the recognised credential data, face scan tokens and success or
 * failure reports, and a parallel temporary check path. Each method builds a Gson JSON body or a
 * fresh header map (usually both), then calls the inherited api. It runs the call on a new thread
 * and delivers the result on the Android main thread through an observer wrapping the caller's
 * listener. No state is kept between calls; the front-scan view data types are what the submit
 * methods take as input.
 */
package com.welrimex.personalmodule.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welrimex.personalmodule.enu.CertificateType;
import com.welrimex.personalmodule.model.observable.ArtificialCardCertificationObserver;
import com.welrimex.personalmodule.model.observable.ArtificialDriverCertificationObserver;
import com.welrimex.personalmodule.model.observable.BizTokenObserver;
import com.welrimex.personalmodule.model.observable.CardBackObserver;
import com.welrimex.personalmodule.model.observable.DriveCardBackObserver;
import com.welrimex.personalmodule.model.observable.DriveCardFrontObserver;
import com.welrimex.personalmodule.model.observable.IDCardFrontObserver;
import com.welrimex.personalmodule.model.observable.RetryTemporaryIdentifyResultObserver;
import com.welrimex.personalmodule.model.observable.ScanFaceFailCountObserver;
import com.welrimex.personalmodule.model.observable.TempBizTokenObserver;
import com.welrimex.personalmodule.model.observable.TemporarySwitchObserver;
import com.welrimex.personalmodule.model.observable.UploadDriveInfoObserver;
import com.welrimex.personalmodule.model.observable.UploadFaceValidationObserver;
import com.welrimex.personalmodule.model.observable.UploadScanFaceFailReasonObserver;
import com.welrimex.personalmodule.model.observable.UploadTemporaryFaceValidationObserver;
import com.welrimex.personalmodule.model.observable.UploadUserInfoObserver;
import com.welrimex.personalmodule.model.observable.UserCheckEditableObserver;
import com.welrimex.personalmodule.model.observable.UserCheckUploadObserver;
import com.welrimex.personalmodule.view.data.BizTokenViewData;
import com.welrimex.personalmodule.view.data.CardBackViewData;
import com.welrimex.personalmodule.view.data.DriveCardBackViewData;
import com.welrimex.personalmodule.view.data.DriveCardFrontViewData;
import com.welrimex.personalmodule.view.data.IDCardFrontViewData;
import com.welrimex.personalmodule.view.data.ScanFaceFailCountViewData;
import com.welrimex.personalmodule.view.data.UserCheckEditableViewData;
import com.welrimex.personalmodule.view.data.UserCheckUploadViewData;
import com.soltevio.netmodule.bean.personal.AutoValidationParam;
import com.soltevio.netmodule.bean.personal.BizTokenData;
import com.soltevio.netmodule.bean.personal.ImgUploadedParam;
import com.soltevio.netmodule.bean.personal.ScanFaceFailParam;
import com.soltevio.netmodule.bean.personal.TemporaryIdentifyResultData;
import com.soltevio.netmodule.bean.personal.TemporarySwitchData;
import com.soltevio.netmodule.bean.personal.TemporaryUserInfoParam;
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.bean.personal.UploadFaceValidationData;
import com.soltevio.netmodule.bean.personal.UploadFaceValidationParam;
import com.soltevio.netmodule.bean.personal.UploadScanFaceFailReasonData;
import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.soltevio.netmodule.bean.user.SubmitCardCredentialInfoParam;
import com.soltevio.netmodule.bean.user.SubmitDriverCredentialInfoParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.component.aliyunoss.OssParamObserver;
import com.prilanex.theme.component.aliyunoss.OssParamViewData;
import com.prilanex.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every method returns void and uses the api field inherited from BaseModel; results reach callers
 * only through the observer built around their listener.
 */
public class UserCheckModel extends BaseModel {

    /**
     * The context goes straight to BaseModel, while most request methods take their own Context
     * again for observers that need one.
     */
    public UserCheckModel(Context context) {
        super(context);
    }

    /**
     * Here requestId is an argument of askEditable itself, not a header as in most methods below,
     * and the observer is built without a Context.
     */
    public void requestEditable(OnGetDataListener<UserCheckEditableViewData> listener, String requestId) {
        api
                .askEditable(requestId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserCheckEditableObserver(listener));
    }

    /**
     * Fetches the Aliyun OSS upload parameters with no headers, body or request id; the observer
     * comes from the theme module rather than this package.
     */
    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        api
                .getAliOssParam()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssParamObserver(listener));
    }

    /**
     * 通知服务器图片已上传
     */
    public void imgUploaded(OnGetDataListener<UserCheckUploadViewData> listener, String idCardUrl, String driveLicenseUrl, String selfIeUrl, String requestId, boolean isDriver) {
        // Only the three URLs go into the body; whether the upload belongs to a driver or an ID
        // card check is carried by the action-Id header chosen below, not by the JSON.
        ImgUploadedParam param = new ImgUploadedParam();
        Gson gson = new Gson();
        param.setIdUrl(idCardUrl);
        param.setDrivingLicenseUrl(driveLicenseUrl);
        param.setSelfIeUrl(selfIeUrl);
        String json = gson.toJson(param);
        // Every JSON body in this class is sent with this UTF-8 JSON media type, wrapped around
        // the Gson string.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        Map<String, String> headersMap = new HashMap<>();
        // isDriver selects one of two action-Id codes; nothing else in the request depends on it.
        if (isDriver) {
            headersMap.put("action-Id", "1002013004");
        } else {
            headersMap.put("action-Id", "1002014005");
        }
        // Only here is the request-id header optional: TextUtils.isEmpty is true for null and for
        // "", so either leaves the header out, whereas the other methods put requestId into the
        // map whatever its value.
        if (!TextUtils.isEmpty(requestId)) {
            headersMap.put("request-id", requestId);
        }

        api
                .notifyServerUpdated(headersMap, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserCheckUploadObserver(listener));
    }

    /**
     * Sends the name of an already uploaded ID card front image for recognition; only fileName
     * goes in the body. The resulting IDCardFrontViewData is the type that uploadUserInfo and
     * continueAuthentication accept.
     */
    public void validationIDCardFront(Context context, OnGetDataListener<IDCardFrontViewData> listener, String fileName, String requestId) {
        AutoValidationParam param = new AutoValidationParam();
        Gson gson = new Gson();
        param.setFileName(fileName);
        String json = gson.toJson(param);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002001016");
        // requestId is put unconditionally here and in most methods below, so a null value goes
        // into the map as is, since HashMap accepts null values.
        headersMap.put("request-id", requestId);
        api
                .idCardFrontScan(headersMap, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IDCardFrontObserver(context, listener));
    }

    /**
     * Same body and header scheme as the front scan, differing only in the action-Id code, the api
     * call and the observer, which yields CardBackViewData.
     */
    public void validationIDCardBack(Context context, OnGetDataListener<CardBackViewData> listener, String fileName, String requestId) {
        AutoValidationParam param = new AutoValidationParam();
        Gson gson = new Gson();
        param.setFileName(fileName);
        String json = gson.toJson(param);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002001018");
        headersMap.put("request-id", requestId);
        api
                .idCardBackScan(headersMap, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CardBackObserver(context, listener));
    }

    /**
     * Sends no body at all, only headers; isTemporary picks the action-Id for the temporary or the
     * regular flow, and request-id is always added.
     */
    public void validationScanFaceFailCount(Context context, OnGetDataListener<ScanFaceFailCountViewData> listener, String requestId, boolean isTemporary) {
        Map<String, String> headersMap = new HashMap<>();
        if (isTemporary) {
            headersMap.put("action-Id", "1002016003");
        } else {
            headersMap.put("action-Id", "1002015004");
        }
        headersMap.put("request-id", requestId);
        api
                .validateScanFaceFailCount(headersMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanFaceFailCountObserver(context, listener));
    }


    /**
     * Submits the recognised ID card data by copying name, number and both photo URLs from the
     * front-scan view data. The back URL is also read from that object, so it has to be set there
     * before the call.
     */
    public void uploadUserInfo(Context context, OnGetDataListener<UploadUserInfoData> listener, IDCardFrontViewData param, String requestId) {
        // A null param makes the method return without sending anything, so the listener is then
        // never called.
        if (param != null) {
            SubmitCardCredentialInfoParam submitParam = new SubmitCardCredentialInfoParam();
            Gson gson = new Gson();
            // Type and id are both fixed at 1 for the ID card submission; uploadDriveInfo uses the
            // same type but takes its id from CertificateType.
            submitParam.setType(1);
            submitParam.setId(1);
            submitParam.setName(param.getName());
            submitParam.setNumber(param.getIdCardNo());
            submitParam.setFrontPhotoUrl(param.getIdCardFrontUrl());
            submitParam.setBackPhotoUrl(param.getIdCardBackUrl());
            String json = gson.toJson(submitParam);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, json);

            Map<String, String> headersMap = new HashMap<>();
            headersMap.put("action-Id", "1002001010");
            headersMap.put("request-id", requestId);

            // Body comes first and headers second in this api call, the reverse of the order used
            // by submitDriveCardInfo and the scan calls.
            api
                    .submitIdCardInfo(requestBody, headersMap)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadUserInfoObserver(context, listener));
        }
    }

    /**
     * Driving licence counterpart of validationIDCardFront, with the same fileName body and
     * request-id header and its own action-Id. Its DriveCardFrontViewData result is the input
     * uploadDriveInfo accepts.
     */
    public void validationDriveCardFront(Context context, OnGetDataListener<DriveCardFrontViewData> listener, String fileName, String requestId) {
        AutoValidationParam param = new AutoValidationParam();
        Gson gson = new Gson();
        param.setFileName(fileName);
        String json = gson.toJson(param);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002005007");
        headersMap.put("request-id", requestId);
        api
                .driveCardFrontScan(headersMap, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DriveCardFrontObserver(context, listener));
    }

    /**
     * Recognises the licence back image with the same scheme; its DriveCardBackViewData result is
     * not an input to any method here.
     */
    public void validationDriveCardBack(Context context, OnGetDataListener<DriveCardBackViewData> listener, String fileName, String requestId) {
        AutoValidationParam param = new AutoValidationParam();
        Gson gson = new Gson();
        param.setFileName(fileName);
        String json = gson.toJson(param);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002005009");
        headersMap.put("request-id", requestId);
        api
                .driveCardBackScan(headersMap, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DriveCardBackObserver(context, listener));
    }

    /**
     * As in uploadUserInfo, a null param sends nothing. Besides name and number it copies the
     * archive number, vehicle type and both photo URLs from the front-scan data, so the back URL
     * must already be set on that object.
     */
    public void uploadDriveInfo(Context context, OnGetDataListener<UploadDriveInfoData> listener, DriveCardFrontViewData param, String requestId) {
        if (param != null) {
            SubmitDriverCredentialInfoParam submitParam = new SubmitDriverCredentialInfoParam();
            Gson gson = new Gson();
            submitParam.setType(1);
            submitParam.setId(CertificateType.DRIVER_LICENSE.getCode());
            submitParam.setName(param.getName());
            submitParam.setNumber(param.getDrivingLicenseNo());
            submitParam.setArchiveNumber(param.getArchiveNo());
            submitParam.setAllowedModel(param.getVehicleType());
            // The two dates are copied only when present, so a missing date never reaches its
            // setter and the submit param keeps whatever value it was created with.
            if (param.getExpireDate() != null) {
                submitParam.setExpireDate(param.getExpireDate());
            }
            if (param.getIssueDate() != null) {
                submitParam.setIssueDate(param.getIssueDate());
            }
            submitParam.setFrontPhotoUrl(param.getDriveCardFrontUrl());
            submitParam.setBackPhotoUrl(param.getDriveCardBackUrl());
            String json = gson.toJson(submitParam);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, json);

            Map<String, String> headersMap = new HashMap<>();
            // The header map is passed first and the body second here, unlike submitIdCardInfo.
            headersMap.put("action-Id", "1002005006");
            headersMap.put("request-id", requestId);

            api
                    .submitDriveCardInfo(headersMap, requestBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadDriveInfoObserver(context, listener));
        }
    }

    /**
     * Requests the biz token for a regular face scan using headers only. The listener receives the
     * raw BizTokenData bean, whereas the temporary variant delivers BizTokenViewData.
     */
    public void getBizToken(Context context, OnGetDataListener<BizTokenData> listener, String requestId) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002003002");
        headersMap.put("request-id", requestId);
        api
                .getBizToken(headersMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BizTokenObserver(context, listener));
    }

    /**
     * param is dereferenced without a null check, so it must be non-null.
     */
    public void getTemporaryBizToken(Context context, OnGetDataListener<BizTokenViewData> listener, TemporaryUserInfoParam param, String requestId) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002015004");
        headersMap.put("request-id", requestId);

        // The id card number and name are passed as a plain map rather than a Gson-built
        // RequestBody, leaving their encoding to the api method.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("idCardNo", param.getIdCardNo());
        bodyMap.put("name", param.getName());

        api
                .getTemporaryBizToken(headersMap, bodyMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TempBizTokenObserver(context, listener));
    }

    /**
     * Reports a successful face scan by sending the face photo URL as JSON with the request-id
     * header. The temporary variant below differs only in its action-Id, api call and observer
     * class.
     */
    public void uploadScanFaceValidationInfo(Context context, OnGetDataListener<UploadFaceValidationData> listener, String facePhoto, String requestId) {
        UploadFaceValidationParam param = new UploadFaceValidationParam();
        Gson gson = new Gson();
        param.setFaceUrl(facePhoto);
        String json = gson.toJson(param);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002003002");
        headersMap.put("request-id", requestId);
        api
                .submitScanFaceValidationSuccess(headersMap, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadFaceValidationObserver(context, listener));
    }

    /**
     * Temporary-flow counterpart of uploadScanFaceValidationInfo. The listener type is the same,
     * so one handler can serve both flows.
     */
    public void uploadTemporaryScanFaceValidationInfo(Context context, OnGetDataListener<UploadFaceValidationData> listener, String facePhoto, String requestId) {
        UploadFaceValidationParam param = new UploadFaceValidationParam();
        Gson gson = new Gson();
        param.setFaceUrl(facePhoto);
        String json = gson.toJson(param);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002017001");
        headersMap.put("request-id", requestId);
        api
                .submitTemporaryScanFaceValidationSuccess(headersMap, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadTemporaryFaceValidationObserver(context, listener));
    }

    /**
     * Sends the failure reason as JSON but builds no header map, so no action-Id or request-id
     * accompanies it, unlike the success report.
     */
    public void uploadScanFaceFailInfo(Context context, OnGetDataListener<UploadScanFaceFailReasonData> listener, String failReason) {
        ScanFaceFailParam param = new ScanFaceFailParam();
        Gson gson = new Gson();
        param.setReason(failReason);
        String json = gson.toJson(param);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        // The response goes to UploadScanFaceFailReasonObserver, the same observer class the
        // temporary variant uses.
        api.uploadScanFaceFailReason(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadScanFaceFailReasonObserver(context, listener));
    }

    /**
     * Temporary-flow version of uploadScanFaceFailInfo, with an identical body and no headers;
     * only the api call differs.
     */
    public void uploadTemporaryScanFaceFailInfo(Context context, OnGetDataListener<UploadScanFaceFailReasonData> listener, String failReason) {
        ScanFaceFailParam param = new ScanFaceFailParam();
        Gson gson = new Gson();
        param.setReason(failReason);
        String json = gson.toJson(param);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        api
                .uploadTemporaryScanFaceFailReason(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadScanFaceFailReasonObserver(context, listener));
    }

    /**
     * Fetches the temporary path switch with no headers or body; the listener receives the
     * TemporarySwitchData bean directly.
     */
    public void getTemporarySwitch(Context context, OnGetDataListener<TemporarySwitchData> listener) {
        api.getTemporarySwitch()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TemporarySwitchObserver(context, listener));
    }

    /**
     * Reads the temporary check result for requestId through headers only; the observer receives
     * both the context and the listener.
     */
    public void getTemporaryIdentifyResult(Context context, OnGetDataListener<TemporaryIdentifyResultData> listener, String requestId) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("action-Id", "1002017004");
        headersMap.put("request-id", requestId);
        api
                .getTemporaryIdentifyResult(headersMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetryTemporaryIdentifyResultObserver(context, listener));
    }

    /**
     * Loads the ID card credential info with a single "type" header set to "1", without action-Id
     * or request-id, and with an observer built without a Context.
     */
    public void getIdAuthenticationInfo(OnGetDataListener<ArtificialCardCertificationSubmittedData> listener) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("type", "1");
        api.getCardCredentialInfo(headersMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArtificialCardCertificationObserver(listener));
    }

    /**
     * Driver licence counterpart of getIdAuthenticationInfo, using the same single type header and
     * an observer built without a Context.
     */
    public void getDriverLicenseInfo(OnGetDataListener<ArtificialDriverCertificationSubmittedData> listener) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("type", "1");
        api.getDriverCredentialInfo(headersMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArtificialDriverCertificationObserver(listener));
    }

    /**
     * Builds exactly the same body as uploadUserInfo from the same view data and likewise sends
     * nothing for a null param. Only the action-Id and the api method differ, and the same
     * UploadUserInfoObserver handles the response.
     */
    public void continueAuthentication(Context context, OnGetDataListener<UploadUserInfoData> listener, IDCardFrontViewData param, String requestId) {
        if (param != null) {
            SubmitCardCredentialInfoParam submitParam = new SubmitCardCredentialInfoParam();
            Gson gson = new Gson();
            submitParam.setType(1);
            submitParam.setId(1);
            submitParam.setName(param.getName());
            submitParam.setNumber(param.getIdCardNo());
            submitParam.setFrontPhotoUrl(param.getIdCardFrontUrl());
            submitParam.setBackPhotoUrl(param.getIdCardBackUrl());
            String json = gson.toJson(submitParam);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, json);

            Map<String, String> headersMap = new HashMap<>();
            headersMap.put("action-Id", "1002001023");
            headersMap.put("request-id", requestId);

            api
                    .continueAuthentication(requestBody, headersMap)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadUserInfoObserver(context, listener));
        }
    }

}
