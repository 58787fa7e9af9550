/*
 * Builds and sends the HTTP requests behind a personal identity-verification flow: ID card and
 * driving-licence photo recognition, credential submission, face-scan checks and their temporary
 * variants, and lookups after a manual rejection. Every method follows one pattern: put any
 * request data into a Gson-serialized JSON body or a plain string map, add header values such as
 * action-Id and request-id, call the matching method on the inherited api object, and subscribe a
 * dedicated observer that adapts the response for the caller's OnGetDataListener. The methods keep
 * no state of their own, so the model enforces no call order.
 */
package com.rental.personal.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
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
import com.rental.personal.enu.CertificateType;
import com.rental.personal.model.observable.ArtificialCardCertificationObserver;
import com.rental.personal.model.observable.ArtificialDriverCertificationObserver;
import com.rental.personal.model.observable.BizTokenObserver;
import com.rental.personal.model.observable.CardBackObserver;
import com.rental.personal.model.observable.DriveCardBackObserver;
import com.rental.personal.model.observable.DriveCardFrontObserver;
import com.rental.personal.model.observable.IDCardFrontObserver;
import com.rental.personal.model.observable.RetryTemporaryIdentifyResultObserver;
import com.rental.personal.model.observable.ScanFaceFailCountObserver;
import com.rental.personal.model.observable.TempBizTokenObserver;
import com.rental.personal.model.observable.TemporarySwitchObserver;
import com.rental.personal.model.observable.UploadDriveInfoObserver;
import com.rental.personal.model.observable.UploadFaceValidationObserver;
import com.rental.personal.model.observable.UploadScanFaceFailReasonObserver;
import com.rental.personal.model.observable.UploadTemporaryFaceValidationObserver;
import com.rental.personal.model.observable.UploadUserInfoObserver;
import com.rental.personal.model.observable.UserCheckEditableObserver;
import com.rental.personal.model.observable.UserCheckUploadObserver;
import com.rental.personal.view.data.BizTokenViewData;
import com.rental.personal.view.data.CardBackViewData;
import com.rental.personal.view.data.DriveCardBackViewData;
import com.rental.personal.view.data.DriveCardFrontViewData;
import com.rental.personal.view.data.IDCardFrontViewData;
import com.rental.personal.view.data.ScanFaceFailCountViewData;
import com.rental.personal.view.data.UserCheckEditableViewData;
import com.rental.personal.view.data.UserCheckUploadViewData;
import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All requests go through the api field, which is not declared here and so comes from BaseModel;
 * the Context passed to the constructor goes straight to BaseModel.
 */
public class UserCheckModel extends BaseModel {

	public UserCheckModel(Context context) {
		super(context);
	}

    /**
     * The caller supplies the action-Id value, unlike the other methods, which fix it in code; no
     * request-id or body is sent.
     */
    public void requestEditable(OnGetDataListener<UserCheckEditableViewData> listener, String actionId) {
        // subscribeOn(newThread) runs the network call on a fresh thread, and
        // observeOn(mainThread) delivers the result to the observer on the Android main thread.
        // The listener can therefore update views directly; every method below repeats this
        // pairing.
        api.askEditable(actionId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserCheckEditableObserver(listener));
    }

	/**
	 * Takes no arguments and sends no headers; OssParamObserver turns the response into
	 * OssParamViewData for the listener.
	 */
	public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
		api.getAliOssParam().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new OssParamObserver(listener));
	}

	/**
	 * Tells the server that the image URLs are ready. The three URLs go into one JSON body, and
	 * the two flags decide which headers are added.
	 */
	public void imgUploaded(OnGetDataListener<UserCheckUploadViewData> listener,String frontUrl, String backUrl, String faceUrl,String requestId,boolean isScanFaceFailed){
        ImgUploadedParam param = new ImgUploadedParam();
        Gson gson = new Gson();
        param.setIdUrl(frontUrl);
		// The second URL argument, named backUrl, is stored in the driving-licence URL field of
		// the body, and faceUrl in the selfie field.
		param.setDrivingLicenseUrl(backUrl);
		param.setSelfIeUrl(faceUrl);
        // Gson serializes the param object to JSON, and the body is labelled UTF-8 JSON so the
        // server parses it as such.
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
        Map<String,String> map = new HashMap<>();
        // The flag chooses the action-Id header value: true sends 1002013004, false sends
        // 1002014005.
        if(isScanFaceFailed){
            map.put("action-Id","1002013004");
        }else{
            map.put("action-Id","1002014005");
        }
        // TextUtils.isEmpty is true for both null and "", so the request-id header is left out in
        // those cases. For example, "abc" is sent as request-id: abc.
        if(!TextUtils.isEmpty(requestId)){
            map.put("request-id", requestId);
        }
        api.notifyServerUpdated(map,requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new UserCheckUploadObserver(listener));
	}

	//身份证人像面
	public void validationIDCardFront(Context context,OnGetDataListener<IDCardFrontViewData> listener,String fileName,String requestId){
        // Asks the server to recognize an already uploaded image. The body holds only the file
        // name, and the server reads the picture from storage.
        AutoValidationParam param = new AutoValidationParam();
        Gson gson = new Gson();
        param.setFileName(fileName);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
        Map<String,String> map = new HashMap<>();
        map.put("action-Id","1002001016");
        // request-id is put into the map without an emptiness check, unlike in imgUploaded, so the
        // map always holds whatever the caller passed.
        map.put("request-id", requestId);
        // The observer receives both the context and the listener, and it delivers the parsed
        // front-side data as IDCardFrontViewData.
        api.idCardFrontScan(map,body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IDCardFrontObserver(context,listener));
    }

    //身份证国徽面
    public void validationIDCardBack(Context context,OnGetDataListener<CardBackViewData> listener,String fileName,String requestId){
        // Matches validationIDCardFront apart from the action-Id value, the api method and
        // CardBackObserver, which yields CardBackViewData.
        AutoValidationParam param = new AutoValidationParam();
        Gson gson = new Gson();
        param.setFileName(fileName);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
        Map<String,String> map = new HashMap<>();
        map.put("action-Id","1002001018");
        map.put("request-id", requestId);
        api.idCardBackScan(map,body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CardBackObserver(context,listener));
    }

    //sdk活体认证
    public void validationScanFaceFailCount(Context context,OnGetDataListener<ScanFaceFailCountViewData> listener,String requestId,boolean isScanFaceFailed){
        // Sends headers only, with no body. The flag picks the action-Id value: 1002016003 when
        // true and 1002015004 when false.
        Map<String,String> map = new HashMap<>();
        if(isScanFaceFailed){
            map.put("action-Id","1002016003");
        }else{
            map.put("action-Id","1002015004");
        }
        map.put("request-id", requestId);
        api.validateScanFaceFailCount(map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ScanFaceFailCountObserver(context,listener));
    }

    //上传用户认证证件信息
	public void uploadUserInfo(Context context, OnGetDataListener<UploadUserInfoData> listener, IDCardFrontViewData data, String requestId){
        // When data is null, no request is made and the listener is never called, so the caller
        // must not wait for a callback in that case.
        if(data != null) {
            SubmitCardCredentialInfoParam param = new SubmitCardCredentialInfoParam();
            Gson gson = new Gson();
            // The type and id are both fixed at 1, and the remaining fields come from the
            // recognized ID card data, including both photo URLs.
            param.setType(1);
            param.setId(1);
            param.setName(data.getName());
            param.setNumber(data.getIdCardNo());
            param.setFrontPhotoUrl(data.getIdCardFrontUrl());
            param.setBackPhotoUrl(data.getIdCardBackUrl());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
            Map<String, String> map = new HashMap<>();
            map.put("action-Id", "1002001010");
            map.put("request-id", requestId);
            // submitIdCardInfo takes the body before the header map, the reverse of most api calls
            // in this class.
            api.submitIdCardInfo(body, map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadUserInfoObserver(context, listener));
        }
    }

    //驾驶证主页
    public void validationDriveCardFront(Context context,OnGetDataListener<DriveCardFrontViewData> listener,String fileName,String requestId){
        // Works like the ID card scans: the JSON body holds only the file name, and
        // DriveCardFrontObserver returns DriveCardFrontViewData.
        AutoValidationParam param = new AutoValidationParam();
        Gson gson = new Gson();
        param.setFileName(fileName);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
        Map<String,String> map = new HashMap<>();
        map.put("action-Id","1002005007");
        map.put("request-id", requestId);
        api.driveCardFrontScan(map,body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DriveCardFrontObserver(context,listener));
    }

    //驾驶证副页
    public void validationDriveCardBack(Context context,OnGetDataListener<DriveCardBackViewData> listener,String fileName,String requestId){
        // The same as validationDriveCardFront apart from the action-Id value, the api method and
        // DriveCardBackObserver.
        AutoValidationParam param = new AutoValidationParam();
        Gson gson = new Gson();
        param.setFileName(fileName);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
        Map<String,String> map = new HashMap<>();
        map.put("action-Id","1002005009");
        map.put("request-id", requestId);
        api.driveCardBackScan(map,body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DriveCardBackObserver(context,listener));
    }

    //上传驾驶证信息
	public void uploadDriveInfo(Context context, OnGetDataListener<UploadDriveInfoData> listener, DriveCardFrontViewData data,String requestId){
        // A null data object skips the request entirely and never calls the listener.
        if(data != null) {
            SubmitDriverCredentialInfoParam param = new SubmitDriverCredentialInfoParam();
            Gson gson = new Gson();
            param.setType(1);
            // The id comes from CertificateType.DRIVER_LICENSE rather than a literal, so changing
            // that enum's code changes what is submitted.
            param.setId(CertificateType.DRIVER_LICENSE.getCode());
            param.setName(data.getName());
            param.setNumber(data.getDrivingLicenseNo());
            param.setArchiveNumber(data.getArchiveNo());
            param.setAllowedModel(data.getVehicleType());
            // The dates are set only when present. A null date leaves the param's own value in
            // place instead of being copied over it.
            if(data.getExpireDate()!=null){
                param.setExpireDate(data.getExpireDate());
            }
            if(data.getIssueDate()!=null){
                param.setIssueDate(data.getIssueDate());
            }
            param.setFrontPhotoUrl(data.getDriveCardFrontUrl());
            param.setBackPhotoUrl(data.getDriveCardBackUrl());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
            Map<String, String> map = new HashMap<>();
            map.put("action-Id", "1002005006");
            map.put("request-id", requestId);
            api.submitDriveCardInfo(map, body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadDriveInfoObserver(context, listener));
        }
    }

	//获取签名信息
	public void getBizToken(Context context,OnGetDataListener<BizTokenData> listener, String requestId) {
        // Sends headers only, with no body. BizTokenObserver hands back BizTokenData, which
        // carries the server's token for the face scan.
        Map<String,String> map = new HashMap<>();
        map.put("action-Id","1002003002");
        map.put("request-id", requestId);
        api.getBizToken(map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BizTokenObserver(context, listener));
	}
	
	//临时获取biz-token
	public void getTemporaryBizToken(Context context,OnGetDataListener<BizTokenViewData> listener, TemporaryUserInfoParam idCard, String requestId) {
        // idCard must not be null, because its getters are called without a check.
        Map<String,String> map=new HashMap<>();
        map.put("action-Id","1002015004");
        map.put("request-id", requestId);
        // The ID number and name are sent as a separate string map passed as the second api
        // argument, not as a JSON body.
        Map<String,String> params=new HashMap<>();
        params.put("idCardNo",idCard.getIdCardNo());
        params.put("name",idCard.getName());
        api.getTemporaryBizToken(map,params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TempBizTokenObserver(context, listener));
	}

	//上传活体认证信息
	public void uploadScanFaceValidationInfo(Context context, OnGetDataListener<UploadFaceValidationData> listener, String faceUrl, String requestId){
        // The face image URL is the only body field, and UploadFaceValidationObserver reports the
        // result.
        UploadFaceValidationParam param = new UploadFaceValidationParam();
        Gson gson = new Gson();
        param.setFaceUrl(faceUrl);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
        Map<String,String> map = new HashMap<>();
        map.put("action-Id","1002003002");
        map.put("request-id", requestId);
        api.submitScanFaceValidationSuccess(map,body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadFaceValidationObserver(context,listener));
    }

	//上传临时活体认证信息
	public void uploadTemporaryScanFaceValidationInfo(Context context, OnGetDataListener<UploadFaceValidationData> listener,String faceUrl, String requestId){
		// Builds the same body as uploadScanFaceValidationInfo but differs in its action-Id value,
		// api method and observer.
		UploadFaceValidationParam param = new UploadFaceValidationParam();
		Gson gson = new Gson();
		param.setFaceUrl(faceUrl);
		RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
		Map<String,String> map = new HashMap<>();
		map.put("action-Id","1002017001");
		map.put("request-id", requestId);
		api.submitTemporaryScanFaceValidationSuccess(map,body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadTemporaryFaceValidationObserver(context,listener));
	}

	//上传detectBiz失败原因
	public void uploadScanFaceFailInfo(Context context,OnGetDataListener<UploadScanFaceFailReasonData> listener,String reason){
        // Sends the reason text as a JSON body with no headers at all, so no action-Id or
        // request-id reaches the server.
        ScanFaceFailParam param = new ScanFaceFailParam();
        Gson gson = new Gson();
        param.setReason(reason);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
        api.uploadScanFaceFailReason(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadScanFaceFailReasonObserver(context,listener));
    }

	//上传临时detectBiz失败原因
	public void uploadTemporaryScanFaceFailInfo(Context context,OnGetDataListener<UploadScanFaceFailReasonData> listener,String reason){
		// Identical to uploadScanFaceFailInfo except for the api method, and it reuses the same
		// observer type for the reply.
		ScanFaceFailParam param = new ScanFaceFailParam();
		Gson gson = new Gson();
		param.setReason(reason);
		RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
		api.uploadTemporaryScanFaceFailReason(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadScanFaceFailReasonObserver(context,listener));
	}

	//请求临时认证开关
	public void getTemporarySwitch(Context context,OnGetDataListener<TemporarySwitchData> listener){
        // Takes no request data. TemporarySwitchObserver passes the server's TemporarySwitchData
        // to the listener.
        api.getTemporarySwitch().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TemporarySwitchObserver(context,listener));
    }

    public void getTemporaryIdentifyResult(Context context,OnGetDataListener<TemporaryIdentifyResultData> listener,String requestId){
        // Sends headers only. RetryTemporaryIdentifyResultObserver receives the response and
        // produces TemporaryIdentifyResultData.
        Map<String,String> map = new HashMap<>();
        map.put("action-Id","1002017004");
        map.put("request-id", requestId);
        api.getTemporaryIdentifyResult(map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetryTemporaryIdentifyResultObserver(context,listener));
    }

	/**
	 * 人工拒绝获取用户身份证信息
	 */
	public void getIdAuthenticationInfo(OnGetDataListener<ArtificialCardCertificationSubmittedData> listener) {
		// Sends a string map holding type = "1", no headers, and no context to the observer.
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("type", "1");
		api.getCardCredentialInfo(paramMap).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ArtificialCardCertificationObserver(listener));
	}

	/**
	 * 人工拒绝获取驾照信息
	 */
	public void getDriverLicenseInfo(OnGetDataListener<ArtificialDriverCertificationSubmittedData> listener) {
		// Mirrors getIdAuthenticationInfo with the same type = "1" map, but calls the driver
		// credential endpoint and observer.
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("type", "1");
		api.getDriverCredentialInfo(paramMap).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ArtificialDriverCertificationObserver(listener));
	}

	/**
	 * 人工审核拒绝后继续认证
	 */
	public void continueAuthentication(Context context, OnGetDataListener<UploadUserInfoData> listener, IDCardFrontViewData data, String requestId){
		// Builds exactly the same body as uploadUserInfo, so field changes there usually belong
		// here too. It also returns nothing when data is null.
		if(data != null) {
			SubmitCardCredentialInfoParam param = new SubmitCardCredentialInfoParam();
			Gson gson = new Gson();
			param.setType(1);
			param.setId(1);
			param.setName(data.getName());
			param.setNumber(data.getIdCardNo());
			param.setFrontPhotoUrl(data.getIdCardFrontUrl());
			param.setBackPhotoUrl(data.getIdCardBackUrl());
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
			Map<String, String> map = new HashMap<>();
			// Only the action-Id value and the api method differ from uploadUserInfo, and the same
			// UploadUserInfoObserver handles the reply.
			map.put("action-Id", "1002001023");
			map.put("request-id", requestId);
			api.continueAuthentication(body, map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadUserInfoObserver(context, listener));
		}
	}
}
