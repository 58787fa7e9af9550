/*
 * Drives an identity-verification flow in a fragment: capturing document photos, compressing them,
 * queuing them for upload, and running a face liveness check followed by a server-side verify. A
 * captured photo goes through onActivityResult, then handleSelectPicture, then compressionPicture.
 * The resulting path lands in uploadImages, and an upload-parameter request is issued;
 * createOssUtil then uploads the queued paths and empties the queue. The face flow runs in a fixed
 * order: build sets the authentication type, startFacialRecognition fetches a token, onPreFinish
 * starts detection, and onDetectFinish hands off to verify. Errors raised from SDK or network
 * callbacks are routed through mHandler, and retries arrive as EventBus events between initEvent
 * and onDestroy.
 */
package com.rental.personal.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.soltevio.netmodule.bean.personal.TemporaryUserInfoParam;
import com.soltevio.netmodule.bean.personal.UploadInfoData;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.activity.AutoIdentifyBaseActivity;
import com.rental.personal.activity.StandardAutoAuthenticationActivity;
import com.rental.personal.activity.TempAutoAuthenticationActivity;
import com.rental.personal.customview.AutoCommonCardView;
import com.rental.personal.enu.PhotoType;
import com.rental.personal.manager.HttpRequestCallBack;
import com.rental.personal.manager.HttpRequestManager;
import com.rental.personal.presenter.AutoIdentifyPresenter;
import com.rental.personal.presenter.mylistener.AutoUserIdentifyOssParamListener;
import com.rental.personal.presenter.mylistener.BizTokenListener;
import com.rental.personal.presenter.mylistener.TempBizTokenListener;
import com.rental.personal.presenter.mylistener.TempScanFaceFailCountListener;
import com.rental.personal.presenter.mylistener.UploadScanFaceFailReasonListener;
import com.rental.personal.view.data.CameraViewData;
import com.rental.personal.view.data.DriveCardBackViewData;
import com.rental.personal.view.data.DriveCardFrontViewData;
import com.rental.personal.view.data.IDCardFrontViewData;
import com.rental.personal.view.data.VerifyData;
import com.rental.personal.view.data.VerifyErrorData;
import com.rental.personal.view.event.ScanFaceFailEvent;
import com.rental.personal.view.event.ScanFaceRetryEvent;
import com.rental.personal.view.event.ScanFaceSuccessEvent;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.enu.PhotoCoverType;
import com.rental.theme.enu.PhotoFromWhere;
import com.rental.theme.error.ScanFaceCode;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.ImageCompressUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/***
 * 自动实名认证流程
 */
public abstract class AutoAuthenticationHandler extends AbstractBaseFragment implements JConfirmEvent, DetectCallback, PreCallback {
    /**
     * Type values carried by ScanFaceRetryEvent and read in retryFacialRecognition; CODE_RETRY is
     * also stamped on every ScanFaceFailEvent that updateErrorMessage posts.
     */
    public static final int CODE_RETRY = 0;
    public static final int CODE_ARTIFICIAL = 1;

    protected AutoIdentifyPresenter presenter;
    protected AutoCommonCardView uploadPhotoView;
    protected AutoIdentifyBaseActivity activity;
    protected ConfirmDialog artificialDialog;
    protected NoticeDialog alertDialog;
    protected ConfirmDialog commonDialog;
    protected RxPermissions permission;
    /**
     * Message "what" value that makes mHandler show the loading cover; any other value, including
     * the default 0 from buildErrorMessage, is handled as an error message.
     */
    private final int SHOW_LOADING = 1001;
    /**
     * Paths waiting for upload; the compress callback and uploadFaceInfo add to it, and
     * createOssUtil clears it after handing it to the presenter.
     */
    protected ArrayList<String> uploadImages = new ArrayList<>();
    /**
     * Written by the compress success callback together with mRequestCode; setLocalImages reads
     * both to choose the thumbnail slot.
     */
    private String mImageFilePath;
    /**
     * Signature and version passed straight to verify, so they must be set before a liveness
     * detection finishes.
     */
    private String mSignVersion;
    private String mSign;
    /**
     * 0 selects the standard token request and 1 the temporary one in selectAuthenticationType; it
     * is set through build.
     */
    protected int mAuthenticationType;
    private int mRequestCode;
    public final int recordLimit = 3;
    /**
     * Static, so every instance of this handler shares one camera parameter object.
     */
    private static CameraViewData mCameraParams;
    /**
     * Compared against activity.currentType to pick the retry behaviour and decide which behaviour
     * reports are sent.
     */
    public final int ENTRY_COMMON = 0;
    public final int ENTRY_RETRY = 1;
    public final int ENTRY_OTHER = -1;
    /**
     * Assigned in startFacialRecognition and used by onPreFinish to start detection, so it is null
     * until facial recognition has been started once.
     */
    protected MegLiveManager megLiveManager;
    /**
     * Static path of the saved best face image; verify writes it and uploadFaceInfo queues it.
     */
    protected static String facePicPath;

    /**
     * Lazily creates the shared camera parameters on first use, so callers never receive null.
     */
    public static CameraViewData getCameraParams() {
        if (mCameraParams == null) {
            mCameraParams = new CameraViewData();
        }
        return mCameraParams;
    }

    @Override
    protected void initView() {
        uploadPhotoView = new AutoCommonCardView(activity);
    }

    @Override
    protected void initData() {
        presenter = new AutoIdentifyPresenter(getContext(), this);
    }

    @Override
    protected void initEvent() {
        // Registration is needed for the @Subscribe retry handler to receive events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void executeMiddle() {}

    /**
     * The lazy getters reuse one dialog instance per kind, so a later setup overwrites the title
     * and buttons of an earlier one.
     */
    public ConfirmDialog getConfirmDialog() {
        if (artificialDialog == null) {
            artificialDialog = new ConfirmDialog();
        }
        return artificialDialog;
    }

    public void updateBtnState() {}

    public ConfirmDialog getCommonConfirmDialog() {
        if (commonDialog == null) {
            commonDialog = new ConfirmDialog();
        }
        return commonDialog;
    }

    public NoticeDialog getAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new NoticeDialog();
        }
        return alertDialog;
    }

    // 生成oss工具
    public void createOssUtil(OssParamViewData viewData) {
        // Order matters: the upload utility must exist before uploadImg runs, and the list is
        // cleared only afterwards so the queued paths are not lost.
        presenter.createOssUploadUtil(viewData);
        presenter.uploadImg(uploadImages);
        uploadImages.clear();
    }

    public void updateUserInfo(IDCardFrontViewData viewData, String json) {}

    public void updateUserInfo(String json) {}

    /**
     * Shows the last compressed photo in the front or back slot chosen by the last request code.
     */
    protected void updateUserInfo() {
        // 设置缩略图
        setLocalImages();
    }

    public void updateDriveInfo(DriveCardFrontViewData viewData, String json) {}

    public void updateDriveInfo(DriveCardBackViewData viewData, String json) {}

    protected void updateDriveInfo() {
        // 设置缩略图
        setLocalImages();
    }

    // 退出loading
    public void hideLoading() {
        // The loading state is a cover on the host activity, so show and hide calls from any step
        // toggle the same cover.
        activity.removeCover();
    }

    // 显示loading
    public void showLoading() {
        activity.addCover();
    }

    // 显示顶部提示框
    public void showMessage(String message) {
        new JMessageNotice(activity, message).show();
    }

    // 初始化人工认证弹窗
    protected void initDialog(String content) {
        // Must run before showDialog() is called; it creates or reuses the confirm dialog and
        // registers this fragment as its event receiver.
        String confirm = getResources().getString(R.string.user_identify_artificial_confirm);
        String cancel = getResources().getString(R.string.user_identify_artificial_cancel);
        artificialDialog = getConfirmDialog();
        artificialDialog.setEvent(this);
        artificialDialog.setTitle(content);
        artificialDialog.setConfirm(confirm);
        artificialDialog.setCancel(cancel);
    }

    // 显示失败后
    public void showDialog() {
        // Relies on artificialDialog already existing, through initDialog or getConfirmDialog. The
        // subclass check sends a different behaviour code for the ID-card and driving-licence
        // fragments; other subclasses send nothing.
        artificialDialog.show(getFragmentManager(), "layer");
        if(this instanceof StandardAutoAuthenticationIdFragment){
            uploadNativeBehavior("1002001013",4,"","");
        }else if(this instanceof StandardAutoAuthenticationDriveFragment){
            uploadNativeBehavior("1002005016",4,"","");
        }
    }

    // 显示失败后
    public void showDialog(UploadInfoData.PayloadBean payloadBean) {
        // An empty second button text means a single-button notice; otherwise a two-button confirm
        // dialog is shown.
        if(TextUtils.isEmpty(payloadBean.getButtonText2())){
            alertDialog = getAlertDialog();
            alertDialog.setTitle(payloadBean.getTitle());
            alertDialog.setConfirm(payloadBean.getButtonText1());
            alertDialog.setEvent(this);
            alertDialog.show(getFragmentManager(), "layer");
        }else{
            commonDialog = getCommonConfirmDialog();
            commonDialog.setTitle(payloadBean.getTitle());
            // The first button becomes the cancel action and the second the confirm action.
            commonDialog.setCancel(payloadBean.getButtonText1());
            commonDialog.setConfirm(payloadBean.getButtonText2());
            commonDialog.setEvent(this);
            commonDialog.show(getFragmentManager(), "layer");
            DataGrabHandler.getInstance().showContinueDialog(this);
        }
    }

    public void resetBackEvent() {
        // Re-initialises the host activity's events in retry mode.
        activity.initEvent(ENTRY_RETRY);
    }

    public void nextPage() {
        // These navigation methods only forward to the host activity, which owns the page order.
        activity.nextPage();
    }

    public void previousPage() {
        activity.previousPage();
    }

    public void firstPage() {
        activity.firstPage();
    }

    public void secondPage() {
        activity.secondPage();
    }

    public void lastPage() {
        activity.lastPage();
    }

    public void finishPage() {
        activity.finish();
    }

    // 底部收到进入流程
    public void continueAuthentication() {}

    // 在底部收到拍照事件, 判断相机权限
    protected void startTakePhoto() {
        // The permission field is not created here, so it must be assigned before this runs; a
        // denied permission or an error starts nothing.
        permission.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // All three camera arguments come from the shared static camera parameters,
                    // which must be filled before the photo event arrives.
                    takePhoto(getCameraParams().getCode(), getCameraParams().getType(), getCameraParams().getFileName());
                    presenter.setPhotoType(getCameraParams().getPhotoType());
                }
            }
        });
    }

    // 使用自定义相机拍摄照片: 证件(1、2)、自拍(3)
    protected void takePhoto(int code, String type, String fileName) {
        Bundle bundle = new Bundle();
        // Types "1" and "2" open the document camera with the request code also passed as "kind",
        // type "3" opens the selfie camera, and any other type launches nothing.
        if (TextUtils.equals(type, "1") || TextUtils.equals(type, "2")) {
            bundle.putString("type", type);
            bundle.putString("fileName", fileName);
            bundle.putInt("kind", code);
            // The request code comes back in onActivityResult and becomes the code that picks the
            // front or back slot.
            Router.build("certificateCameraActivity").requestCode(code).with(bundle).go(this);
        } else if (TextUtils.equals(type, "3")) {
            bundle.putString("fileName", fileName);
            Router.build("takeSelfCameraActivity").requestCode(code).with(bundle).go(this);
        }
    }

    // 收到结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures are ignored; a successful one must carry a "filePath"
        // extra.
        if (resultCode == Activity.RESULT_OK) {
            String fileName = data.getExtras().getString("filePath");
            handleSelectPicture(requestCode, fileName);
        }
    }

    // 处理选择图片
    protected void handleSelectPicture(final int code, final String path) {
        // The cover stays up until a later step hides it; a compression error hides it through
        // showNetError.
        showLoading();
        // 图片路径中包含了自己添加的标记
        String[] segments = path.split("/");
        String name = segments[segments.length - 1];
        if (PhotoFromWhere.FROM_ID.getName().equals(name) || path.startsWith(PhotoFromWhere.FROM_ID.getName())) {
            if (code == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
                // Each capture gets a new request id, stored on the activity so later behaviour
                // reports can refer to the same tap.
                activity.clickFrontIdCardRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002001017",8,activity.clickFrontIdCardRequestId,"");
            } else if (code == PhotoCoverType.TAKE_BACK_CODE.getCode()) {
                activity.clickBackIdCardRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002001019",8,activity.clickBackIdCardRequestId,"");
            }
        } else if (PhotoFromWhere.FROM_DRIVE.getName().equals(name) || path.startsWith(PhotoFromWhere.FROM_DRIVE.getName())) {
            if (code == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
                activity.clickFrontDriverCardRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002005008",8,activity.clickFrontDriverCardRequestId,"");
            } else if (code == PhotoCoverType.TAKE_BACK_CODE.getCode()) {
                activity.clickBackDriverCardRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002005010",8,activity.clickBackDriverCardRequestId,"");
            }
        }
        // The result is handled asynchronously; mRequestCode and mImageFilePath change only when
        // compression succeeds.
        compressionPicture(path, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                mRequestCode = code;
                mImageFilePath = file.getAbsolutePath();
                // If the rename step gave the compressed file a marker name, that file is queued;
                // otherwise the original, possibly marker-prefixed, path is queued.
                if(mImageFilePath.endsWith(PhotoFromWhere.FROM_ID.getName()) || mImageFilePath.endsWith(PhotoFromWhere.FROM_DRIVE.getName())){
                    uploadImages.add(mImageFilePath);
                }else{
                    uploadImages.add(path);
                }
                // Fetching upload parameters is the step that leads on to createOssUtil, which
                // uploads the queue built above.
                presenter.requestOssParam(new AutoUserIdentifyOssParamListener(AutoAuthenticationHandler.this));
            }

            @Override
            public void onError(Throwable e) {
                // showNetError also hides the cover that was shown at the start.
                showNetError(activity.getResources().getString(R.string.net_error));
            }
        });
    }

    // 压缩图片
    protected void compressionPicture(String path, OnCompressListener listener) {
        // getPath removes the marker prefix so the compressor receives a real file path.
        Luban.with(getContext())
                .load(getPath(path))
                .setTargetDir(getCompressionPath())
                .ignoreBy(1024)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(listener)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String path1) {
                        try {
                            // Decides by the path given to compressionPicture, not by the rename
                            // argument, so the marker rule matches the one in handleSelectPicture.
                            String[] segments = path.split("/");
                            String name = segments[segments.length - 1];
                            if (PhotoFromWhere.FROM_ID.getName().equals(name) || path.startsWith(PhotoFromWhere.FROM_ID.getName())) {
                                return PhotoFromWhere.FROM_ID.getName();
                            } else if (PhotoFromWhere.FROM_DRIVE.getName().equals(name) || path.startsWith(PhotoFromWhere.FROM_DRIVE.getName())) {
                                return PhotoFromWhere.FROM_DRIVE.getName();
                            }
                        } catch (Exception ignored) {}
                        // Returned when neither marker matches.
                        return null;
                    }
                })
                .launch();
    }

    private String getPath(String path) {
        // Strips a marker used as a prefix, for example the ID marker followed by "/x/a.jpg" gives
        // "/x/a.jpg"; a path equal to a marker or without one is returned unchanged.
        if (!PhotoFromWhere.FROM_ID.getName().equals(path) && path.startsWith(PhotoFromWhere.FROM_ID.getName())) {
            return path.replace(PhotoFromWhere.FROM_ID.getName(), "");
        } else if (!PhotoFromWhere.FROM_DRIVE.getName().equals(path) && path.startsWith(PhotoFromWhere.FROM_DRIVE.getName())) {
            return path.replace(PhotoFromWhere.FROM_DRIVE.getName(), "");
        }
        return path;
    }

    private String getCompressionPath() {
        // Compressed files go to the app-specific external pictures directory, with a trailing
        // slash added for the library.
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
    }

    protected void setLocalImages() {
        // Only the front code selects the front slot; any other code, including the initial 0,
        // fills the back slot and hides its mask.
        if (mRequestCode == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
            uploadPhotoView.showFrontImage(mImageFilePath);
            uploadPhotoView.showFrontMask(false);
        } else {
            uploadPhotoView.showBackImage(mImageFilePath);
            uploadPhotoView.showBackMask(false);
        }
    }


    public void setSignVersion(String signVersion) {
        this.mSignVersion = signVersion;
    }

    public void setSign(String sign) {
        this.mSign = sign;
    }

    @Subscribe
    public void retryFacialRecognition(ScanFaceRetryEvent event) {
        // In common entry only a retry event restarts detection; in any other entry only an
        // artificial event triggers the fail-count request, and every other combination is
        // ignored.
        if (activity.currentType == ENTRY_COMMON) {
            if (event.getType() == CODE_RETRY) {
                startFacialRecognition();
            }
        } else {
            if (event.getType() == CODE_ARTIFICIAL) {
                requestScanFaceCount(CODE_ARTIFICIAL, true);
            }
        }
    }

    /**
     * Shows the cover and asks the presenter for the failure count, tied to the current scan-face
     * request id.
     */
    public void requestScanFaceCount(int type, boolean isFail) {
        showLoading();
        presenter.requestScanFaceCount(new TempScanFaceFailCountListener(getContext(), this, type), activity.clickScanFaceRequestId, isFail);
    }

    public void startFacialRecognition() {
        // The manager must be fetched before the permission callback, because the token listeners
        // receive it.
        megLiveManager = MegLiveManager.getInstance();
        activity.requestPhonePerm(new StandardAutoAuthenticationActivity.DetectCallBack() {
            @Override
            public void onDetect() {
                selectAuthenticationType();
            }
        });
    }

    // 选择认证
    private void selectAuthenticationType() {
        // Type 0 and type 1 each request a token; any other value does nothing.
        switch (mAuthenticationType) {
            case 0:
                getBizToken();
                break;
            case 1:
                // Without temporary user info, the flow stops and hides any cover.
                if (TempAutoAuthenticationActivity.mUserInfoParam == null) {
                    hideLoading();
                    return;
                }
                getTemporaryBizToken(TempAutoAuthenticationActivity.mUserInfoParam);
                break;
        }
    }

    // 获取DetectToken
    protected void getBizToken() {
        // The standard path shows the cover itself, while the temporary path does not.
        showLoading();
        presenter.getBizToken(new BizTokenListener(getContext(), this, megLiveManager), activity.clickScanFaceRequestId);
    }

    // 获取DetectToken
    protected void getTemporaryBizToken(TemporaryUserInfoParam param) {
        presenter.getTemporaryBizToken(new TempBizTokenListener(getContext(), this, megLiveManager), param, activity.clickScanFaceRequestId);
    }

    // 设置当前的认证流程类型
    public AutoAuthenticationHandler build(int type) {
        // Returns this so the type can be set inline before startFacialRecognition.
        mAuthenticationType = type;
        return this;
    }


    // 初始化检测完成：resultCode为sdk的结果码，1000表示成功，成功后开始活体检测
    @Override
    public void onPreFinish(String bizToken, int resultCode, String message) {
        // On failure the error goes through mHandler, and a behaviour report is sent whose code
        // depends on the entry type.
        if (resultCode == 1000) {
            // Vertical detection type 0 is set before every detect start; this fragment receives
            // the result in onDetectFinish.
            megLiveManager.setVerticalDetectionType(0);
            megLiveManager.startDetect(this);
        } else {
            buildErrorMessage(message);
            if (activity.currentType == ENTRY_COMMON) {
                uploadResponseBehavior("1002003002",activity.clickScanFaceRequestId,String.valueOf(resultCode),message,"");
            } else {
                uploadResponseBehavior("1002015004",activity.clickScanFaceRequestId,String.valueOf(resultCode),message,"");
            }
        }
    }

    @Override
    public void onPreStart() {

    }

    // 活体检测完成：resultCode为sdk的结果码，1000表示成功，成功后将检测结果提交校验
    @Override
    public void onDetectFinish(String bizToken, int resultCode, String message, String result) {
        if (resultCode == 1000) {
            EventBus.getDefault().post(new ScanFaceSuccessEvent());
            // The success event is posted before the server verify begins; the result string is
            // converted to bytes with the platform default charset.
            verify(bizToken, result.getBytes());
        } else {
            // Unlike onPreFinish, a failure here is reported only for common entry.
            buildErrorMessage(message);
            if (activity.currentType == ENTRY_COMMON) {
                uploadResponseBehavior("1002003002",activity.clickScanFaceRequestId,String.valueOf(resultCode),message,"");
            }
        }
    }

    private void buildErrorMessage(String message) {
        // what stays at its default 0, not SHOW_LOADING, so handleMessage treats this as an error
        // carrying "error_message".
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putCharSequence("error_message", message);
        msg.setData(b);
        mHandler.sendMessage(msg);
    }


    /**
     * Bound to the thread that creates the fragment, so SDK and network callbacks can request UI
     * work through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_LOADING) {
                showLoading();
            } else {
                String message = msg.getData().getString("error_message");
                showScanFaceError(message);
            }
        }
    };

    private void showScanFaceError(String errorDes) {
        final ScanFaceCode code = ScanFaceCode.get(errorDes);
        // A user cancel returns to the second page with a notice; any other error advances a page,
        // posts a retry-coded fail event and hides the cover.
        if ("USER_CANCEL".equals(errorDes)) {
            secondPage();
            showNetError(code.getMessage());
        } else {
            nextPage();
            updateErrorMessage(errorDes, code.getMessage());
            hideLoading();
        }
    }

    private void updateErrorMessage(String errorDes, String errorMessage) {
        ScanFaceFailEvent event = new ScanFaceFailEvent();
        event.setErrorDes(errorDes);
        event.setErrorMsg(errorMessage);
        event.setCode(CODE_RETRY);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registration in initEvent so the fragment no longer receives retry events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void verify(final String bizToken, final byte[] result) {
        // Shows the loading cover through mHandler instead of calling showLoading directly.
        mHandler.sendEmptyMessage(SHOW_LOADING);
        HttpRequestManager.getInstance().verify(getContext(), "https://api.megvii.com/faceid/v3/sdk/verify", mSign, mSignVersion,
                bizToken, result, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        VerifyData verifyData = new Gson().fromJson(response, VerifyData.class);
                        // Result code 1000 is success: the best image arrives Base64-encoded, is
                        // saved, and is then queued for upload.
                        if (verifyData.getResult_code() == 1000) {
                            byte[] faceImg = Base64.decode(verifyData.getImages().getImage_best(), Base64.DEFAULT);
                            facePicPath = ImageCompressUtil.saveImage(getContext(), faceImg);
                            uploadFaceInfo();
                            if (activity.currentType == ENTRY_COMMON) {
                                uploadResponseBehavior("1002003002", activity.clickScanFaceRequestId, String.valueOf(verifyData.getResult_code()), verifyData.getResult_message(), "");
                            }
                        } else {
                            // Codes from 2000 to 3000 inclusive also send the mapped failure
                            // reason to the presenter, using the standard or temporary call
                            // depending on entry type; codes outside both cases only display the
                            // error.
                            if (verifyData.getResult_code() >= 2000 && verifyData.getResult_code() <= 3000) {
                                showScanFaceError(verifyData.getResult_message());
                                if (activity.currentType == ENTRY_COMMON) {
                                    presenter.scanFaceFailed(new UploadScanFaceFailReasonListener(), ScanFaceCode.get(verifyData.getResult_message()).getMessage());
                                    uploadResponseBehavior("1002003002",activity.clickScanFaceRequestId,String.valueOf(verifyData.getResult_code()),verifyData.getResult_message(),"");
                                } else {
                                    presenter.temporaryScanFaceFailed(new UploadScanFaceFailReasonListener(), ScanFaceCode.get(verifyData.getResult_message()).getMessage());
                                }
                            } else {
                                showScanFaceError(verifyData.getResult_message());
                                if (activity.currentType == ENTRY_COMMON) {
                                    uploadResponseBehavior("1002003002",activity.clickScanFaceRequestId,String.valueOf(verifyData.getResult_code()),verifyData.getResult_message(),"");
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] body) {
                        try {
                            // The error body is read as a JSON error object; any exception while
                            // parsing or reading it falls back to the generic network message.
                            VerifyErrorData errorData = new Gson().fromJson(new String(body), VerifyErrorData.class);
                            showScanFaceError(errorData.getError());
                            if (activity.currentType == ENTRY_COMMON) {
                                uploadResponseBehavior("1002003002",activity.clickScanFaceRequestId,String.valueOf(statusCode),errorData.getError(),"");
                            }
                        } catch (Exception e) {
                            // An empty string makes showNetError use the default network-error
                            // text.
                            showNetError("");
                        }
                    }
                });
    }

    protected void uploadFaceInfo() {
        // The photo type must be switched to face before the upload parameters are requested, as
        // with document photos.
        presenter.setPhotoType(PhotoType.TYPE_FACE.getCode());
        uploadImages.add(facePicPath);
        presenter.requestOssParam(new AutoUserIdentifyOssParamListener(this));
    }

    // 显示服务器返回的错误信息
    public void showNetError(String msg) {
        hideLoading();
        // Messages are shown only while the host activity exists and is not finishing; the cover
        // is hidden either way.
        if (isActivityFinish()) {
            if ("".equals(msg)) {
                showMessage(activity.getResources().getString(R.string.net_error));
            } else {
                showMessage(msg);
            }
        }
    }

    private boolean isActivityFinish() {
        // True while the activity is present and not finishing.
        return activity != null && !activity.isFinishing();
    }

    // 人工身份证
    protected void goToArtificialIdentifyAction() {
        // Forwards the host activity's original intent extras unchanged to the manual
        // certification screen.
        Bundle bundle  = activity.getIntent().getExtras();
        Router.build("artificialCardCertificationActivity").with(bundle).go(activity);
    }

    // 人工行驶证
    protected void goToArtificialDriveAction() {
        Bundle bundle  = activity.getIntent().getExtras();
        Router.build("artificialDriveCertificationActivity").with(bundle).go(activity);
    }

    // 打开选择照片弹窗
    public void openSelectPhotoMenu(int type, String useInfo) {
        // The selection screen receives the photo type and the mark string.
        Bundle data = new Bundle();
        data.putInt("photoType", type);
        data.putString("mark", useInfo);
        Router.build("autoAuthenticationBottomSelectPhotoActivity").with(data).go(getContext());
    }

}
