/*
 * Uploads identity-card, driving-licence and face photos to Alibaba Cloud OSS and then starts the
 * matching server-side check. It also offers thin pass-through calls to UserCheckModel for the
 * rest of the auto-identification flow. The expected order is requestOssParam, then
 * createOssUploadUtil with the returned parameters, then setPhotoType, then uploadImg, because
 * uploadImg dereferences ossUploadUtil without a null check. uploadImg records each photo's object
 * URL and key in fields, and one shared OSS callback reads those fields with photoType to choose
 * which validation to start and which behaviour codes to report. Failures and the non-zero
 * currentType face path go through a Handler that either hides loading or navigates to the result
 * page.
 */
package com.rental.personal.presenter;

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
import com.soltevio.netmodule.bean.personal.BizTokenData;
import com.soltevio.netmodule.bean.personal.TemporarySwitchData;
import com.soltevio.netmodule.bean.personal.TemporaryUserInfoParam;
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.bean.personal.UploadScanFaceFailReasonData;
import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.R;
import com.rental.personal.activity.AutoIdentifyBaseActivity;
import com.rental.personal.enu.PhotoType;
import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.rental.personal.model.UserCheckModel;
import com.rental.personal.presenter.mylistener.AutoDriveCardBackListener;
import com.rental.personal.presenter.mylistener.AutoDriveCardFrontListener;
import com.rental.personal.presenter.mylistener.AutoIDCardBackListener;
import com.rental.personal.presenter.mylistener.AutoIDCardFrontListener;
import com.rental.personal.presenter.mylistener.UploadFaceInfoListener;
import com.rental.personal.tools.CommonUtils;
import com.rental.personal.view.data.BizTokenViewData;
import com.rental.personal.view.data.DriveCardFrontViewData;
import com.rental.personal.view.data.IDCardFrontViewData;
import com.rental.personal.view.data.ScanFaceFailCountViewData;
import com.rental.personal.view.event.CloseTemporaryPageEvent;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.theme.enu.PhotoFromWhere;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds the hosting activity, whose public request-id fields and currentType it reads and writes
 * directly, and the fragment that receives behaviour reports and loading changes.
 */
public class AutoIdentifyPresenter {

    private AutoIdentifyBaseActivity activity;
    private Context mContext;
    private AutoAuthenticationHandler mFragment;
    /**
     * Working copy of the paths passed to uploadImg; it is cleared on each call so that an earlier
     * batch is not emitted again.
     */
    private ArrayList<String> mUploadImages = new ArrayList<>();
    private OssUploadUtil ossUploadUtil;
    private UserCheckModel userCheckModel;
    /**
     * These fields are set in uploadImg and read later by the OSS callback, so at completion time
     * they hold the values from the most recent matching path.
     */
    private String idCardUrl;
    private String driveLicenceUrl;
    private String faceUrl;
    private String idCardPhotoName;
    private String driveLicenceName;
    /**
     * Code of the PhotoType being uploaded. The callbacks treat any value that matches none of the
     * four card codes as a face photo.
     */
    private int photoType;

    public AutoIdentifyPresenter(Context context, AutoAuthenticationHandler mHandler) {
        this.mContext = context;
        this.mFragment = mHandler;
        userCheckModel = new UserCheckModel(mContext);
        // The cast requires the context to be an AutoIdentifyBaseActivity; any other context
        // throws ClassCastException here.
        activity = (AutoIdentifyBaseActivity) mContext;
    }

    /**
     * Each path is classified by its last '/' segment or by a marker prefix, the marker is
     * stripped, and the file is uploaded under a fresh UUID used as the object key. Example: for a
     * path beginning with the ID marker, the marker is removed, idCardUrl becomes the formatted
     * upload base plus that UUID, and idCardPhotoName becomes the same UUID.
     */
    public void uploadImg(final ArrayList<String> paths) {

        mUploadImages.clear();
        mUploadImages.addAll(paths);

        // Items are emitted on the io scheduler but observed on the main thread, so the body of
        // call runs on the main thread for every path, one after another.
        Observable.from(mUploadImages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String path) {

                        String tempPath = path;
                        // The last segment is compared whole against the marker names; a path with
                        // no '/' yields the full string as its name.
                        String[] split = tempPath.split("/");
                        String name = split[split.length - 1];
                        final String uuid = CommonUtils.getUuid();
                        if (PhotoFromWhere.FROM_ID.getName().equals(name) || tempPath.startsWith
                            (PhotoFromWhere.FROM_ID.getName())) {  // 身份证
                            // String.replace removes every occurrence of the marker, not only the
                            // leading one.
                            if (tempPath.startsWith(PhotoFromWhere.FROM_ID.getName())) { // 去掉特殊标识
                                tempPath = tempPath.replace(PhotoFromWhere.FROM_ID.getName(), "");

                            }
                            idCardUrl = String.format(activity.getResources().getString(R.string
                                    .oss_upload_url), ossUploadUtil.getmUploadurl()) + uuid;
                            idCardPhotoName = uuid;
                        }
                        // The checks are not exclusive. The drive test runs on tempPath after any
                        // ID marker was removed, and a path matching none of the markers is still
                        // uploaded without setting any URL field.
                        if (PhotoFromWhere.FROM_DRIVE.getName().equals(name) || tempPath.startsWith
                            (PhotoFromWhere.FROM_DRIVE.getName())) { //驾驶证
                            if (tempPath.startsWith(PhotoFromWhere.FROM_DRIVE.getName())) { // 去掉特殊标识
                                tempPath = tempPath.replace(PhotoFromWhere.FROM_DRIVE.getName(), "");

                            }
                            driveLicenceUrl = String.format(activity.getResources().getString(R
                                    .string.oss_upload_url), ossUploadUtil.getmUploadurl()) + uuid;
                            driveLicenceName = uuid;
                        }
                        // The face marker is matched only by an exact last segment, and it is not
                        // stripped from the path.
                        if (PhotoFromWhere.FROM_NET.getName().equals(name)) { //人脸照
                            faceUrl = String.format(activity.getResources().getString(R.string
                                    .oss_upload_url), ossUploadUtil.getmUploadurl()) + uuid;
                        }
                        // The same callback instance serves every upload, so it cannot tell which
                        // path finished and relies on photoType and the URL fields instead.
                        ossUploadUtil.uploadFileToOss(uuid, tempPath, ossCompletedCallback);
                    }
                });
    }

    /**
     * Shared completion callback for all uploads, with photoType choosing the branch in both
     * success and failure.
     */
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback = new
            OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // For each card side the steps are the same: report the click request as a
                    // response with code "0", mint a new scan request id and store it on the
                    // activity, report it as a native behaviour of type 8, then start the server
                    // validation with that id so the reports and the request share it.
                    if (PhotoType.TYPE_ID_FRONT.getCode() == photoType) {
                        mFragment.uploadResponseBehavior("1002001017", activity
                                .clickFrontIdCardRequestId, "0", "", "");
                        activity.scanWithOcrFrontIdCardRequestId = UUID.randomUUID().toString();
                        mFragment.uploadNativeBehavior("1002001016", 8, activity
                                .scanWithOcrFrontIdCardRequestId, "");
                        userCheckModel.validationIDCardFront(mContext, new
                                AutoIDCardFrontListener(AutoIdentifyPresenter.this
                                .mFragment, idCardUrl), idCardPhotoName, activity
                                .scanWithOcrFrontIdCardRequestId);
                    } else if (PhotoType.TYPE_ID_BACK.getCode() == photoType) {
                        mFragment.uploadResponseBehavior("1002001019", activity
                                .clickBackIdCardRequestId, "0", "", "");
                        activity.scanWithOcrBackIdCardRequestId = UUID.randomUUID().toString();
                        mFragment.uploadNativeBehavior("1002001018", 8, activity
                                .scanWithOcrBackIdCardRequestId, "");
                        userCheckModel.validationIDCardBack(mContext, new
                                AutoIDCardBackListener(AutoIdentifyPresenter.this
                                .mFragment, idCardUrl), idCardPhotoName, activity
                                .scanWithOcrBackIdCardRequestId);
                    } else if (PhotoType.TYPE_DRIVE_FRONT.getCode() == photoType) {
                        mFragment.uploadResponseBehavior("1002005008", activity
                                .clickFrontDriverCardRequestId, "0", "", "");
                        activity.scanWithOcrFrontDriverCardRequestId = UUID.randomUUID()
                                .toString();
                        mFragment.uploadNativeBehavior("1002005007", 8, activity
                                .scanWithOcrFrontDriverCardRequestId, "");
                        userCheckModel.validationDriveCardFront(mContext, new
                                AutoDriveCardFrontListener(AutoIdentifyPresenter.this
                                .mFragment, driveLicenceUrl), driveLicenceName,
                                activity.scanWithOcrFrontDriverCardRequestId);
                    } else if (PhotoType.TYPE_DRIVE_BACK.getCode() == photoType) {
                        mFragment.uploadResponseBehavior("1002005010", activity
                                .clickBackDriverCardRequestId, "0", "", "");
                        activity.scanWithOcrBackDriverCardRequestId = UUID.randomUUID()
                                .toString();
                        mFragment.uploadNativeBehavior("1002005009", 8, activity
                                .scanWithOcrBackDriverCardRequestId, "");
                        userCheckModel.validationDriveCardBack(mContext, new
                                AutoDriveCardBackListener(AutoIdentifyPresenter.this
                                .mFragment, driveLicenceUrl), driveLicenceName,
                                activity.scanWithOcrBackDriverCardRequestId);
                    } else {
                        // When currentType is 0, the face URL is sent for server validation. Any
                        // other value skips validation and hands off to the handler, which opens
                        // the result page.
                        if (activity.currentType == 0) {
                            userCheckModel.uploadScanFaceValidationInfo(mContext, new
                                    UploadFaceInfoListener(mContext, mFragment), faceUrl,
                                    activity
                                            .clickScanFaceRequestId);
                        } else {
                            // Going through the handler makes routing and event posting run on the
                            // looper the handler was created on, whatever thread this callback
                            // arrives on.
                            handler.sendEmptyMessage(2);
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException
                        clientException, ServiceException serviceException) {
                    // When both exceptions are present, the service exception wins: its toString
                    // replaces the client message and its error code is the one reported.
                    boolean serviceExceptionFlag = false;
                    String exceptionMessage = "";
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                        exceptionMessage = clientException.getMessage();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        serviceExceptionFlag = true;
                        serviceException.printStackTrace();
                        exceptionMessage = serviceException.toString();
                    }
                    // Loading is hidden for every failure, before the behaviour report is chosen.
                    handler.sendEmptyMessage(1);
                    if (PhotoType.TYPE_ID_FRONT.getCode() == photoType) {
                        if (serviceExceptionFlag) {
                            mFragment.uploadResponseBehavior("1002001017", activity
                                    .clickFrontIdCardRequestId, serviceException
                                    .getErrorCode(), exceptionMessage, "");
                        } else {
                            // "-1" is reported whenever there is no service exception to supply an
                            // error code.
                            mFragment.uploadResponseBehavior("1002001017", activity
                                    .clickFrontIdCardRequestId, "-1", exceptionMessage, "");
                        }
                    } else if (PhotoType.TYPE_ID_BACK.getCode() == photoType) {
                        if (serviceExceptionFlag) {
                            mFragment.uploadResponseBehavior("1002001019", activity
                                    .clickBackIdCardRequestId, serviceException
                                    .getErrorCode(), exceptionMessage, "");
                        } else {
                            mFragment.uploadResponseBehavior("1002001019", activity
                                    .clickBackIdCardRequestId, "-1", exceptionMessage, "");
                        }
                    } else if (PhotoType.TYPE_DRIVE_FRONT.getCode() == photoType) {
                        if (serviceExceptionFlag) {
                            mFragment.uploadResponseBehavior("1002005008", activity
                                    .clickFrontDriverCardRequestId, serviceException
                                    .getErrorCode(), exceptionMessage, "");
                        } else {
                            mFragment.uploadResponseBehavior("1002005008", activity
                                    .clickFrontDriverCardRequestId, "-1", exceptionMessage, "");
                        }
                    } else if (PhotoType.TYPE_DRIVE_BACK.getCode() == photoType) {
                        if (serviceExceptionFlag) {
                            mFragment.uploadResponseBehavior("1002005010", activity
                                    .clickBackDriverCardRequestId, serviceException
                                    .getErrorCode(), exceptionMessage, "");
                        } else {
                            mFragment.uploadResponseBehavior("1002005010", activity
                                    .clickBackDriverCardRequestId, "-1", exceptionMessage, "");
                        }
                    } else {
                        // For the face photo, a failure is reported only when currentType is 0;
                        // otherwise only loading is hidden.
                        if (serviceExceptionFlag) {
                            if (activity.currentType == 0) {
                                mFragment.uploadResponseBehavior("1002003002", activity
                                        .clickScanFaceRequestId, serviceException
                                        .getErrorCode(), exceptionMessage, "");
                            }
                        } else {
                            if (activity.currentType == 0) {
                                mFragment.uploadResponseBehavior("1002003002", activity
                                        .clickScanFaceRequestId, "-1", exceptionMessage, "");
                            }
                        }
                    }
                }
            };

    /**
     * 成功失败回调
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 hides loading after a failed upload. what 2 opens the identification result
            // page with identifyType 1 and the current faceUrl, then posts an event that closes
            // the temporary page. Other values are ignored.
            if (msg.what == 1) {
                mFragment.hideLoading();
            } else if (msg.what == 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("identifyType", 1);
                bundle.putString("faceUrl", faceUrl);
                Router.build("identifyResultAction").with(bundle).go(mContext);
                EventBus.getDefault().post(new CloseTemporaryPageEvent());
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 获取oss上传参数
     *
     * @param listener
     */
    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        // Shows the activity cover before requesting OSS parameters; this method does not remove
        // it.
        activity.addCover();
        userCheckModel.requestOssParam(listener);
    }

    /**
     * 创建oss工具类
     *
     * @param ossParamData
     */
    public void createOssUploadUtil(OssParamViewData ossParamData) {
        // Must run before uploadImg, which uses this instance both to read the upload URL and to
        // send files. Each call replaces the previous instance.
        ossUploadUtil = new OssUploadUtil(mContext, ossParamData.getEndpoint(), ossParamData
                .getAccessKeySecret(), ossParamData.getAccessKeyId(), ossParamData.getBucketName
                (), ossParamData.getUploadUrl(), ossParamData.getSecurityToken());
    }

    /**
     * 获取刷脸失败次数
     *
     * @param listener
     * @param requestId
     */
    public void requestScanFaceCount(OnGetDataListener<ScanFaceFailCountViewData> listener, String
            requestId, boolean isMinus) {
        // isMinus is passed to the model unchanged along with the request id.
        userCheckModel.validationScanFaceFailCount(mContext, listener, requestId, isMinus);
    }

    /**
     * 上传身份证信息
     *
     * @param listener
     * @param frontViewData
     * @param requestId
     */
    public void uploadUserInfo(OnGetDataListener<UploadUserInfoData> listener, IDCardFrontViewData
            frontViewData, String requestId) {
        userCheckModel.uploadUserInfo(mContext, listener, frontViewData, requestId);
    }

    /**
     * 继续人工认证
     *
     * @param listener
     * @param frontViewData
     * @param requestId
     */
    public void continueAuthentication(OnGetDataListener<UploadUserInfoData> listener,
            IDCardFrontViewData frontViewData, String requestId) {
        userCheckModel.continueAuthentication(mContext, listener, frontViewData, requestId);
    }

    /**
     * 上传驾驶证信息
     *
     * @param listener
     * @param frontViewData
     * @param requestId
     */
    public void uploadDriveInfo(OnGetDataListener<UploadDriveInfoData> listener, DriveCardFrontViewData
            frontViewData, String requestId) {
        userCheckModel.uploadDriveInfo(mContext, listener, frontViewData, requestId);
    }

    /**
     * 获取刷脸的token
     *
     * @param listener
     * @param requestId
     */
    public void getBizToken(OnGetDataListener<BizTokenData> listener, String requestId) {
        userCheckModel.getBizToken(mContext, listener, requestId);
    }

    /**
     * 上报刷脸失败的原因
     *
     * @param listener
     * @param requestId
     */
    public void scanFaceFailed(OnGetDataListener<UploadScanFaceFailReasonData> listener, String
            requestId) {
        userCheckModel.uploadScanFaceFailInfo(mContext, listener, requestId);
    }

    /**
     * Reports a temporary-flow face failure with an error message instead of a request id.
     */
    public void temporaryScanFaceFailed(OnGetDataListener<UploadScanFaceFailReasonData>
                                                listener, String
                                                errorMessage) {
        userCheckModel.uploadTemporaryScanFaceFailInfo(mContext, listener, errorMessage);
    }

    /**
     * Must be called before uploadImg finishes, because the OSS callbacks read photoType only when
     * an upload completes. Changing it mid-upload changes which branch they take.
     */
    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public int getPhotoType() {
        return this.photoType;
    }

    public void getTemporaryBizToken(OnGetDataListener<BizTokenViewData> listener,
                                     TemporaryUserInfoParam param, String requestId) {
        userCheckModel.getTemporaryBizToken(mContext, listener, param, requestId);
    }

    public void getTemporarySwitch(OnGetDataListener<TemporarySwitchData> listener) {
        userCheckModel.getTemporarySwitch(mContext, listener);
    }

    /**
     * Unlike the other delegates, this call and getDriverLicenseInfo do not pass the context to
     * the model.
     */
    public void getIdAuthenticationInfo(OnGetDataListener<ArtificialCardCertificationSubmittedData>
                                                listener) {
        userCheckModel.getIdAuthenticationInfo(listener);
    }

    public void getDriverLicenseInfo(OnGetDataListener<ArtificialDriverCertificationSubmittedData>
                                                 listener) {
        userCheckModel.getDriverLicenseInfo(listener);
    }
}
