/*
 * Drives photo-based identity checks: it uploads ID-card, driving-licence and face photos to OSS
 * and then, depending on the photo type last set, reports upload behaviour to the handler fragment
 * and asks UserCheckModel to validate the uploaded object. Callers first fetch OSS parameters with
 * requestOssParam and build the uploader with createOssUploadUtil, then call setPhotoType before
 * uploadImg, because the shared upload callback reads photoType and the URL and name fields that
 * uploadImg wrote. Tracking request ids are read from and written to public fields of the hosting
 * AutoIdentifyBaseActivity. The remaining methods hand their listeners straight to UserCheckModel.
 */
package com.welrimex.personalmodule.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chenenyu.router.Router;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.AutoIdentifyBaseActivity;
import com.welrimex.personalmodule.enu.PhotoType;
import com.welrimex.personalmodule.fragment.AutoAuthenticationHandler;
import com.welrimex.personalmodule.model.UserCheckModel;
import com.welrimex.personalmodule.presenter.mylistener.AutoDriveCardBackListener;
import com.welrimex.personalmodule.presenter.mylistener.AutoDriveCardFrontListener;
import com.welrimex.personalmodule.presenter.mylistener.AutoIDCardBackListener;
import com.welrimex.personalmodule.presenter.mylistener.AutoIDCardFrontListener;
import com.welrimex.personalmodule.presenter.mylistener.UploadFaceInfoListener;
import com.welrimex.personalmodule.tools.CommonUtils;
import com.welrimex.personalmodule.view.data.BizTokenViewData;
import com.welrimex.personalmodule.view.data.DriveCardFrontViewData;
import com.welrimex.personalmodule.view.data.IDCardFrontViewData;
import com.welrimex.personalmodule.view.data.ScanFaceFailCountViewData;
import com.welrimex.personalmodule.view.event.CloseTemporaryPageEvent;
import com.soltevio.netmodule.bean.personal.BizTokenData;
import com.soltevio.netmodule.bean.personal.TemporarySwitchData;
import com.soltevio.netmodule.bean.personal.TemporaryUserInfoParam;
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.bean.personal.UploadScanFaceFailReasonData;
import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.component.aliyunoss.OssParamViewData;
import com.prilanex.theme.component.aliyunoss.OssUploadUtil;
import com.prilanex.theme.enu.PhotoFromWhere;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @description 自动识别
 */

public class AutoIdentifyPresenter {
    private Context mContext;
    private AutoAuthenticationHandler mFragment;
    private UserCheckModel userCheckModel;
    /**
     * Holds only the latest batch passed to uploadImg; it is cleared on each call so images from
     * an earlier batch are not emitted again.
     */
    private ArrayList<String> mUploadImages = new ArrayList<>();//上传的图片
    private OssUploadUtil ossUploadUtil;//阿里云上传图片工具类
    /**
     * Each URL is the oss_upload_url resource formatted with the uploader's upload URL, followed
     * by the generated object name; uploadImg sets them, and the upload callback and the result
     * route read them.
     */
    private String idCardUrl,driveLicenceUrl,faceUrl;
    /**
     * Object names without the URL prefix; the card validation requests are given these names
     * alongside the listener that carries the full URL.
     */
    private String idCardPhotoName,driveLicenceName;//阿里云图片名称
    private AutoIdentifyBaseActivity activity;
    /**
     * Holds a PhotoType code; the one shared upload callback compares it to pick which validation
     * runs, so it must describe the photo being uploaded when that upload finishes.
     */
    private int photoType;
    public AutoIdentifyPresenter(Context context,AutoAuthenticationHandler fragment) {
        mContext = context;
        mFragment = fragment;
        userCheckModel = new UserCheckModel(mContext);
        // The context must be an AutoIdentifyBaseActivity, because the callbacks read and write
        // its request-id fields and currentType; any other context throws ClassCastException here.
        activity = (AutoIdentifyBaseActivity) mContext;
    }

    /**
     * 上传图片
     *
     * @param images
     */
    public void uploadImg(ArrayList<String> images) {
        mUploadImages.clear();
        mUploadImages.addAll(images);

        // Items are emitted on an io thread, but observeOn makes call run on the Android main
        // thread, so the path parsing and each uploadFileToOss call start there one image at a
        // time.
        Observable.from(mUploadImages).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String imgUrl) {
                String filePathName = "";
                // The last path segment is compared with the PhotoFromWhere tag names; a path
                // whose final segment equals the FROM_ID name counts as an ID photo even without a
                // prefix.
                String[] arr = imgUrl.split("/");
                String name = arr[arr.length - 1];

                // A fresh value from CommonUtils.getUuid becomes both the OSS object name and the
                // tail of the stored URL for this image.
                String timeStamp = CommonUtils.getUuid();
                filePathName = timeStamp;
                // An ID photo is recognised by its file name or by a tag prefix; a prefix is
                // stripped so the rest of the text is the local path handed to the uploader.
                if (PhotoFromWhere.FROM_ID.getName().equals(name) || imgUrl.startsWith(PhotoFromWhere.FROM_ID.getName())) {
                    if (imgUrl.startsWith(PhotoFromWhere.FROM_ID.getName())) {
                        imgUrl = imgUrl.replace(PhotoFromWhere.FROM_ID.getName(), "");
                    }
                    idCardUrl = String.format(activity.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + filePathName;
                    idCardPhotoName = filePathName;

                }
                // Same rule for the driving licence; the ID and licence checks are independent, so
                // a path matching both tags sets both URLs and names.
                if (PhotoFromWhere.FROM_DRIVE.getName().equals(name) || imgUrl.startsWith(PhotoFromWhere.FROM_DRIVE.getName())) {
                    if (imgUrl.startsWith(PhotoFromWhere.FROM_DRIVE.getName())) {
                        imgUrl = imgUrl.replace(PhotoFromWhere.FROM_DRIVE.getName(), "");
                    }
                    driveLicenceUrl = String.format(activity.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + filePathName;
                    driveLicenceName = filePathName;
                }
                // The face photo is matched by file name only, and its path is uploaded unchanged.
                if (PhotoFromWhere.FROM_NET.getName().equals(name)) {
                    faceUrl = String.format(activity.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + filePathName;
                }
                // Every image uses the same ossCompletedCallback, which chooses its branch by
                // photoType rather than by which image finished.
                ossUploadUtil.uploadFileToOss(filePathName, imgUrl, ossCompletedCallback);
            }
        });
    }

    /**
     * The Handler is bound to the looper of the thread that builds the presenter: what 1 hides the
     * loading view after a failed upload, and what 2 opens the identifyResultAction route with
     * identifyType 1 and faceUrl, then posts CloseTemporaryPageEvent.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                mFragment.hideLoading();
            } else if (message.what == 2) {
                Bundle b = new Bundle();
                b.putInt("identifyType", 1);
                b.putString("faceUrl", faceUrl);
                Router.build("identifyResultAction").with(b).go(mContext);

                EventBus.getDefault().post(new CloseTemporaryPageEvent());

            }
            // Returning false lets the Handler's own handleMessage run as well; this Handler is
            // not subclassed, so that call does nothing.
            return false;
        }
    });

    //阿里云oss上传图片回调
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
        // For each card side it logs an upload response with status 0 under the click request id,
        // stores a new random scan request id on the activity, logs a native behaviour with that
        // id, then calls the matching validation with the listener, object name and that id.
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {

            if (PhotoType.TYPE_ID_FRONT.getCode() == photoType) {
                //上传响应
                mFragment.uploadResponseBehavior("1002001017", activity.clickFrontIdCardRequestId, "0", "", "");
                //扫描前传
                activity.scanWithOcrFrontIdCardRequestId = UUID.randomUUID().toString();
                //前传成功
                mFragment.uploadNativeBehavior("1002001016", 8, activity.scanWithOcrFrontIdCardRequestId, "");
                // ID front and back both use idCardUrl and idCardPhotoName, so the ID image
                // processed last in uploadImg is the one validated.
                userCheckModel.validationIDCardFront(mContext,new AutoIDCardFrontListener(mFragment,idCardUrl),idCardPhotoName, activity.scanWithOcrFrontIdCardRequestId);
            } else if (PhotoType.TYPE_ID_BACK.getCode() == photoType) {
                //上传响应
                mFragment.uploadResponseBehavior("1002001019", activity.clickBackIdCardRequestId, "0", "", "");
                //扫描后传
                activity.scanWithOcrBackIdCardRequestId = UUID.randomUUID().toString();
                //后传成功
                mFragment.uploadNativeBehavior("1002001018", 8, activity.scanWithOcrBackIdCardRequestId, "");
                userCheckModel.validationIDCardBack(mContext,new AutoIDCardBackListener(mFragment,idCardUrl),idCardPhotoName,activity.scanWithOcrBackIdCardRequestId);
            } else if (PhotoType.TYPE_DRIVE_FRONT.getCode() == photoType) {
                //上传相应
                mFragment.uploadResponseBehavior("1002005008", activity.clickFrontDriverCardRequestId, "0", "", "");
                //扫描前传
                activity.scanWithOcrFrontDriverCardRequestId = UUID.randomUUID().toString();
                mFragment.uploadNativeBehavior("1002005007", 8, activity.scanWithOcrFrontDriverCardRequestId, "");
                userCheckModel.validationDriveCardFront(mContext,new AutoDriveCardFrontListener(mFragment,driveLicenceUrl),driveLicenceName,activity.scanWithOcrFrontDriverCardRequestId);

            } else if (PhotoType.TYPE_DRIVE_BACK.getCode() == photoType) {
                //上传响应
                mFragment.uploadResponseBehavior("1002005010", activity.clickBackDriverCardRequestId, "0", "", "");
                //扫描后传
                activity.scanWithOcrBackDriverCardRequestId = UUID.randomUUID().toString();
                mFragment.uploadNativeBehavior("1002005009", 8, activity.scanWithOcrBackDriverCardRequestId, "");
                userCheckModel.validationDriveCardBack(mContext,new AutoDriveCardBackListener(mFragment,driveLicenceUrl),driveLicenceName,activity.scanWithOcrBackDriverCardRequestId);

            } else {

                // Any other photoType is treated as a face upload: when the activity's currentType
                // is 0 the face URL is sent for validation, otherwise message 2 goes straight to
                // the result page without that request.
                if(activity.currentType == 0){
                    userCheckModel.uploadScanFaceValidationInfo(mContext,new UploadFaceInfoListener(mContext, mFragment), faceUrl, activity.clickScanFaceRequestId);
                }else{
                    handler.sendEmptyMessage(2);
                }
            }
        }

        // Both exceptions may be present; the service exception's text then replaces the client
        // message, and b records that a service error code is available.
        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            String errorMsg = "";
            boolean b = false;
            if (clientException != null) {
                clientException.printStackTrace();
                errorMsg = clientException.getMessage();
            }
            if (serviceException != null) {
                serviceException.printStackTrace();
                errorMsg = serviceException.toString();
                b = true;
            }
            // Queues what 1, so loading is hidden when the handler's thread processes it, whatever
            // the photo type.
            handler.sendEmptyMessage(1);
            // Each card side reports under its click request id with the service error code when b
            // is set, or -1 with the client message when only a client exception arrived.
            if (PhotoType.TYPE_ID_FRONT.getCode() == photoType) {
                //上传响应
                if (b)
                    mFragment.uploadResponseBehavior("1002001017", activity.clickFrontIdCardRequestId, serviceException.getErrorCode(), errorMsg, "");
                else
                    mFragment.uploadResponseBehavior("1002001017", activity.clickFrontIdCardRequestId, "-1", errorMsg, "");

            } else if (PhotoType.TYPE_ID_BACK.getCode() == photoType) {
                //上传响应
                if (b)
                    mFragment.uploadResponseBehavior("1002001019", activity.clickBackIdCardRequestId, serviceException.getErrorCode(), errorMsg, "");
                else
                    mFragment.uploadResponseBehavior("1002001019", activity.clickBackIdCardRequestId, "-1", errorMsg, "");
            } else if (PhotoType.TYPE_DRIVE_FRONT.getCode() == photoType) {
                //上传相应
                if (b)
                    mFragment.uploadResponseBehavior("1002005008", activity.clickFrontDriverCardRequestId, serviceException.getErrorCode(), errorMsg, "");
                else
                    mFragment.uploadResponseBehavior("1002005008", activity.clickFrontDriverCardRequestId, "-1", errorMsg, "");

            } else if (PhotoType.TYPE_DRIVE_BACK.getCode() == photoType) {
                //上传响应
                if (b)
                    mFragment.uploadResponseBehavior("1002005010", activity.clickBackDriverCardRequestId, serviceException.getErrorCode(), errorMsg, "");
                else
                    mFragment.uploadResponseBehavior("1002005010", activity.clickBackDriverCardRequestId, "-1", errorMsg, "");
            } else {
                // Face upload failures are reported only when currentType is 0; in other modes
                // nothing is logged beyond hiding the loading view.
                if (b){
                    if(activity.currentType ==0){
                        mFragment.uploadResponseBehavior("1002003002", activity.clickScanFaceRequestId, serviceException.getErrorCode(), errorMsg, "");
                    }

                } else{

                    if(activity.currentType ==0){
                        mFragment.uploadResponseBehavior("1002003002", activity.clickScanFaceRequestId, "-1", errorMsg, "");
                    }

                }

            }
        }
    };
    /**
     * 获取oss上传参数
     * @param listener
     */
    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        // The cover is added before the parameter request is sent; the OssParamViewData result
        // arrives at the caller's listener, which is expected to pass it to createOssUploadUtil.
        activity.addCover();
        userCheckModel.requestOssParam(listener);
    }

    /**
     * 创建oss上传工具类
     * @param ossParamViewData
     */
    public void createOssUploadUtil(OssParamViewData ossParamViewData) {
        // Must run before uploadImg, since uploadImg dereferences ossUploadUtil both to build URLs
        // and to upload; calling it again replaces the uploader for later uploads.
        ossUploadUtil = new OssUploadUtil(mContext, ossParamViewData.getEndpoint(), ossParamViewData.getAccessKeySecret(), ossParamViewData.getAccessKeyId(), ossParamViewData.getBucketName(), ossParamViewData.getUploadUrl(),ossParamViewData.getSecurityToken());
    }

    /**
     * 请求自然人活体失败次数
     * @param listener
     * @param idCard
     * @param isJugde
     */
    public void requestScanFaceCount(OnGetDataListener<ScanFaceFailCountViewData> listener,String idCard,boolean isJugde){
        // The id card number and the isJugde flag go to the model unchanged, together with this
        // presenter's context.
        userCheckModel.validationScanFaceFailCount(mContext,listener,idCard,isJugde);
    }

    /**
     * 发送该用户身份证信息
     * @param listener
     * @param data
     * @param idCard
     */
    public void uploadUserInfo(OnGetDataListener<UploadUserInfoData> listener, IDCardFrontViewData data, String idCard) {
        userCheckModel.uploadUserInfo(mContext,listener, data, idCard);
    }

    /**
     *
     * 继续认证
     * @param listener
     * @param data
     * @param token
     */
    public void continueAuthentication(OnGetDataListener<UploadUserInfoData> listener, IDCardFrontViewData data, String token) {

        // Takes the same data as uploadUserInfo, but a token replaces the id card number and the
        // model's continueAuthentication is called instead.
        userCheckModel.continueAuthentication(mContext,listener, data, token);
    }

    /**
     * 上传驾驶证信息
     * @param listener
     * @param data
     * @param token
     */
    public void uploadDriveInfo(OnGetDataListener<UploadDriveInfoData> listener, DriveCardFrontViewData data, String token) {
        userCheckModel.uploadDriveInfo(mContext,listener, data, token);
    }

    /**
     * 获取BizToken
     * @param listener
     * @param idCard
     */
    public void getBizToken(OnGetDataListener<BizTokenData> listener,String idCard){
        userCheckModel.getBizToken(mContext,listener,idCard);
    }

    /**
     * 上传活体失败信息
     * @param listener
     * @param key
     */
    public void scanFaceFailed(OnGetDataListener<UploadScanFaceFailReasonData> listener, String key){
        userCheckModel.uploadScanFaceFailInfo(mContext,listener,key);
    }

    /**
     * 上传临时活体失败信息
     * @param listener
     * @param key
     */
    public void temporaryScanFaceFailed(OnGetDataListener<UploadScanFaceFailReasonData> listener, String key){
        userCheckModel.uploadTemporaryScanFaceFailInfo(mContext,listener,key);
    }

    /**
     * 设置图片类型
     * @param type
     */
    public void setPhotoType(int type) {
        // Set before uploadImg; the value in place when an upload completes picks the success and
        // failure branch.
        this.photoType = type;
    }

    /**
     * 获取图片类型
     * @return
     */
    public int getPhotoType(){
        return this.photoType;
    }

    /**
     * 获取临时活体BizToken
     * @param listener
     * @param request
     * @param idCard
     */
    public void getTemporaryBizToken(OnGetDataListener<BizTokenViewData> listener, TemporaryUserInfoParam request,String idCard){
        // Unlike getBizToken, this also sends the TemporaryUserInfoParam and delivers a
        // BizTokenViewData rather than BizTokenData.
        userCheckModel.getTemporaryBizToken(mContext,listener,request,idCard);
    }

    /**
     * 获取临时开关
     * @param listener
     */
    public void getTemporarySwitch(OnGetDataListener<TemporarySwitchData> listener){
        userCheckModel.getTemporarySwitch(mContext,listener);
    }

    /**
     * 获取证件认证审核提交的信息
     * @param listener
     */
    public void getIdAuthenticationInfo(OnGetDataListener<ArtificialCardCertificationSubmittedData> listener){
        // This and getDriverLicenseInfo are the only forwarders here that do not pass the context
        // to the model.
        userCheckModel.getIdAuthenticationInfo(listener);
    }

    /**
     * 获取驾驶证审核的信息
     * @param listener
     */
    public void getDriverLicenseInfo(OnGetDataListener<ArtificialDriverCertificationSubmittedData> listener){
        userCheckModel.getDriverLicenseInfo(listener);
    }
}
