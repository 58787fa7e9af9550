/*
 * Runs automatic identity verification inside a fragment: it captures ID or driving-licence
 * photos, compresses them, queues them and uploads them once the presenter supplies upload
 * parameters; it also runs liveness face detection, verifies the result remotely and uploads the
 * saved face image the same way. The uploadImages list is shared state: captures and face results
 * add paths to it before requestOssParam, and createOssUtil empties it after handing it off.
 * Liveness callbacks report errors through mHandler, and page moves are delegated to the hosting
 * activity. The call order matters: initData and initEvent must run before use, build(type) must
 * come before startFacialRecognition, and setSign and setSignVersion must come before a detection
 * finishes.
 */
package com.welrimex.personalmodule.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.AutoIdentifyBaseActivity;
import com.welrimex.personalmodule.activity.StandardAutoAuthenticationActivity;
import com.welrimex.personalmodule.activity.TempAutoAuthenticationActivity;
import com.welrimex.personalmodule.customview.AutoCommonCardView;
import com.welrimex.personalmodule.enu.PhotoType;
import com.welrimex.personalmodule.manager.HttpRequestCallBack;
import com.welrimex.personalmodule.manager.HttpRequestManager;
import com.welrimex.personalmodule.presenter.AutoIdentifyPresenter;
import com.welrimex.personalmodule.presenter.mylistener.AutoUserIdentifyOssParamListener;
import com.welrimex.personalmodule.presenter.mylistener.BizTokenListener;
import com.welrimex.personalmodule.presenter.mylistener.TempBizTokenListener;
import com.welrimex.personalmodule.presenter.mylistener.TempScanFaceFailCountListener;
import com.welrimex.personalmodule.presenter.mylistener.UploadScanFaceFailReasonListener;
import com.welrimex.personalmodule.view.data.CameraViewData;
import com.welrimex.personalmodule.view.data.DriveCardBackViewData;
import com.welrimex.personalmodule.view.data.DriveCardFrontViewData;
import com.welrimex.personalmodule.view.data.IDCardFrontViewData;
import com.welrimex.personalmodule.view.data.VerifyData;
import com.welrimex.personalmodule.view.data.VerifyErrorData;
import com.welrimex.personalmodule.view.event.ScanFaceFailEvent;
import com.welrimex.personalmodule.view.event.ScanFaceRetryEvent;
import com.welrimex.personalmodule.view.event.ScanFaceSuccessEvent;
import com.soltevio.netmodule.bean.personal.TemporaryUserInfoParam;
import com.soltevio.netmodule.bean.personal.UploadInfoData;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.NoticeDialog;
import com.prilanex.theme.component.aliyunoss.OssParamViewData;
import com.prilanex.theme.enu.PhotoCoverType;
import com.prilanex.theme.enu.PhotoFromWhere;
import com.prilanex.theme.error.ScanFaceCode;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.prilanex.theme.utils.ImageCompressUtil;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.brarolix.logmodule.handler.DataGrabHandler;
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

/**
 * Neither activity nor permission is assigned here, so a subclass must set both before any method
 * that uses them runs.
 */
public abstract class AutoAuthenticationHandler extends
		AbstractBaseFragment implements JConfirmEvent,
        DetectCallback,
        PreCallback {
	/**
	 * These are compared with activity.currentType and with the types of ScanFaceRetryEvent: 0
	 * means the face-scan retry mode and 1 means manual review.
	 */
	public final static int CODE_RETRY = 0;
	public final static int CODE_ARTIFICIAL = 1;

	/**
	 * mHandler shows the loading cover for this what value and treats any other value as an error
	 * message.
	 */
	private final int SHOW_LOADING = 1001;

	protected NoticeDialog alertDialog;

	protected ConfirmDialog artificialDialog;// 人工认证提示框

	protected AutoCommonCardView uploadPhotoView;// 自定义view

	protected AutoIdentifyBaseActivity activity;

	/** 待上传的图片 */
	protected ArrayList<String> uploadImages = new ArrayList<>();

	/*** 刷脸图像路径 */
	protected static String facePicPath;

	/**
	 * Stays null until initData runs; every upload, token and failure request goes through it.
	 */
	protected AutoIdentifyPresenter presenter;
    protected ConfirmDialog commonDialog;//通用不带人工审核确认框
    /**
     * Records which camera request produced the last compressed image; setLocalImages compares it
     * with the front code only.
     */
    private int mRequestCode;

    /**
     * Set in startFacialRecognition; onPreFinish assumes it is already set when the SDK calls
     * back.
     */
    protected MegLiveManager megLiveManager;//活体检测入口

    public final int recordLimit = 3;

    public final int ENTRY_COMMON = 0;

    public final int ENTRY_RETRY = 1;

    public final int ENTRY_OTHER = -1;

    //权限申请
    protected RxPermissions permission;

    /**
     * Static, so the camera code, type, file name and photo type read by startTakePhoto are shared
     * by all instances of these fragments.
     */
    private static CameraViewData mCameraParams;

    private String mImageFilePath;

    /**
     * 0 means the user verifies themselves and 1 means verifying another person; any other value
     * makes selectAuthenticationType do nothing.
     */
    protected int mAuthenticationType;

    /**
     * Sent with every verify request together with mSign; both stay null unless their setters were
     * called.
     */
    private String mSignVersion;
    private String mSign;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * detection results posted here touch the UI on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_LOADING) {
                showLoading();
            } else {
                // Only messages from buildErrorMessage reach this branch; they carry the raw error
                // code under "error_message".
                Bundle bundle = msg.getData();
                String errorMessage = bundle.getString("error_message");
                showScanFaceError(errorMessage);
            }
        }
    };

    public static CameraViewData getCameraParams() {
        // Created lazily on first access and then reused for the life of the process.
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
		// Paired with the unregister in onDestroy, so the @Subscribe method receives events only
		// while the fragment is alive.
		EventBus.getDefault().register(this);
	}

	/**
	 * 人工审核认证弹框
	 */
	public ConfirmDialog getConfirmDialog() {
		// Created once and reused, so each call to initDialog overwrites the title and buttons of
		// the same dialog.
		if (artificialDialog == null) {
			artificialDialog = new ConfirmDialog();
		}
		return artificialDialog;
	}

	/**
	 * 更新用户、驾驶证信息时展示本地图片
	 */
	protected void updateUserInfo() {
		setLocalImages();
	}

	protected void updateDriveInfo() {
		setLocalImages();
	}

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

    /**
     * Queued paths are passed to the presenter together with the new upload parameters, and the
     * queue is emptied so the next capture starts with no leftover entries.
     */
    public void createOssUtil(OssParamViewData ossParamViewData) {
		presenter.createOssUploadUtil(ossParamViewData);
		presenter.uploadImg(uploadImages);
		uploadImages.clear();
	}

	public void hideLoading() {
		activity.removeCover();
	}

	public void showLoading() {
		activity.addCover();
	}

	/**
	 * The cover is removed first in every case. The message appears only while the activity exists
	 * and is not finishing. An empty string, as sent by verify's parse fallback, is replaced with
	 * the generic network error text.
	 */
	public void showNetError(String netError) {
        hideLoading();
		if (isActivityFinish()) {
            if ("".equals(netError)) {
                showMessage(activity.getResources().getString(R.string.net_error));
            } else {
                showMessage(netError);
            }
		}
	}

	public void showMessage(String message) {
		new JMessageNotice(activity, message).show();
	}

	/**
	 * Returns true when the activity is present and still running.
	 */
	private boolean isActivityFinish() {
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		return true;
	}

	/**
	 * Sets this fragment as the receiver of the confirm and cancel events. It must run before
	 * showDialog(), which uses artificialDialog directly.
	 */
	protected void initDialog(String message) {
		final String btnRight = getResources().getString(
				R.string.user_identify_artificial_confirm);
		final String btnLeft = getResources().getString(
				R.string.user_identify_artificial_cancel);
		artificialDialog = getConfirmDialog();
		artificialDialog.setEvent(this);
		artificialDialog.setTitle(message);
		artificialDialog.setConfirm(btnRight);
		artificialDialog.setCancel(btnLeft);
	}

	public void showDialog() {
		artificialDialog.show(getFragmentManager(), "layer");
		// The manual-review behaviour is reported only for the ID and driving-licence subclasses;
		// any other subclass just shows the dialog.
		if (this instanceof StandardAutoAuthenticationIdFragment) {
			uploadNativeBehavior("1002001013", 4, "", "");//弹出人工审核弹框
		} else if (this instanceof StandardAutoAuthenticationDriveFragment) {
			uploadNativeBehavior("1002005016", 4, "", "");//弹出人工审核弹框
		}
	}

    @Override
    public void onPreStart() {
        
    }

    public void showDialog(UploadInfoData.PayloadBean payload) {
        // With no second button text, a one-button notice shows buttonText1 as its confirm button.
        // Otherwise buttonText1 becomes cancel, buttonText2 becomes confirm, and DataGrabHandler
        // is told a continue dialog is showing.
        if (TextUtils.isEmpty(payload.getButtonText2())) {
            //显示1个按钮dialog
            alertDialog = getAlertDialog();
            alertDialog.setTitle(payload.getTitle());
            alertDialog.setConfirm(payload.getButtonText1());
            alertDialog.setEvent(this);
            alertDialog.show(getFragmentManager(), "layer");
        } else {
            //显示2个按钮dialog
            commonDialog = getCommonConfirmDialog();
            commonDialog.setTitle(payload.getTitle());
            commonDialog.setCancel(payload.getButtonText1());
            commonDialog.setConfirm(payload.getButtonText2());
            commonDialog.setEvent(this);
            commonDialog.show(getFragmentManager(), "layer");
            DataGrabHandler.getInstance().showContinueDialog(this);
        }
    }


    public void updateDriveInfo(DriveCardFrontViewData driveCardFrontViewData, String errorText) {
    }

    public void updateDriveInfo(DriveCardBackViewData driveCardBackViewData, String errorText) {

    }

    public void updateUserInfo(IDCardFrontViewData newData, String errorText) {
    }

    public void updateUserInfo(String errorText) {

    }

    public void updateBtnState() {

    }

    public void resetBackEvent() {
        // Passes mode 1 to the activity's own initEvent so it resets back-button handling.
        activity.initEvent(1);
    }

	public void nextPage() {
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

    protected void startTakePhoto() {
        // The camera opens only after the CAMERA permission is granted; a denial or an error does
        // nothing. The presenter's photo type is set right after the camera screen is launched,
        // before its result arrives.
        permission.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean bool) {
                        if (bool) {
                            takePhoto(getCameraParams().getCode(), getCameraParams().getType(), getCameraParams().getFileName());
                            presenter.setPhotoType(getCameraParams().getPhotoType());
                        }
                    }
                });
    }

    protected void takePhoto(int code, String type, String fileName) {
        Bundle bundle = new Bundle();
        // Types "1" and "2" open the certificate camera with kind set to the request code, type
        // "3" opens the selfie camera, and any other type opens nothing. The request code routes
        // the result back to onActivityResult.
        if (TextUtils.equals(type, "1") || TextUtils.equals(type, "2")) {
            bundle.putString("type", type);
            bundle.putString("fileName", fileName);
            bundle.putInt("kind", code);
            Router.build("certificateCameraActivity").requestCode(code).with(bundle).go(this);
        } else if (TextUtils.equals(type, "3")) {
            bundle.putString("fileName", fileName);
            Router.build("takeSelfCameraActivity").requestCode(code).with(bundle).go(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled camera leaves the state unchanged and
        // shows no loading cover.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            handleSelectPicture(requestCode, extras.getString("filePath"));
        }
    }

    /**
     * The path may carry a source marker, either as its last segment or as a prefix. For example,
     * a path that begins with the FROM_ID name and comes with TAKE_FRONT_CODE stores a fresh UUID
     * in clickFrontIdCardRequestId and reports it as behaviour type 8. The loading cover shown
     * here is cleared later by the error path or by the upload listeners.
     */
    protected void handleSelectPicture(int requestCode, String filePath) {
        showLoading();
        String[] str = filePath.split("/");
        String name = str[str.length - 1];
        if (PhotoFromWhere.FROM_ID.getName().equals(name) || filePath.startsWith(PhotoFromWhere.FROM_ID.getName())) {
            if (requestCode == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
                activity.clickFrontIdCardRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002001017", 8, activity.clickFrontIdCardRequestId, "");
            } else if (requestCode == PhotoCoverType.TAKE_BACK_CODE.getCode()) {
                activity.clickBackIdCardRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002001019", 8, activity.clickBackIdCardRequestId, "");
            }
        } else if (PhotoFromWhere.FROM_DRIVE.getName().equals(name) || filePath.startsWith(PhotoFromWhere.FROM_DRIVE.getName())) {
            if (requestCode == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
                activity.clickFrontDriverCardRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002005008", 8, activity.clickFrontDriverCardRequestId, "");
            } else if (requestCode == PhotoCoverType.TAKE_BACK_CODE.getCode()) {
                activity.clickBackDriverCardRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002005010", 8, activity.clickBackDriverCardRequestId, "");
            }
        }
        compressionPicture(filePath, new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // Saved so that setLocalImages can later show this image in the front or back
                // slot.
                mRequestCode = requestCode;
                mImageFilePath = file.getAbsolutePath();
                // If the rename listener named the output after a marker, the compressed file is
                // queued; otherwise the original path, marker included, is queued.
                if (mImageFilePath.endsWith(PhotoFromWhere.FROM_ID.getName()) || mImageFilePath.endsWith(PhotoFromWhere.FROM_DRIVE.getName())) {
                    uploadImages.add(mImageFilePath);
                } else {
                    uploadImages.add(filePath);
                }
                // The upload itself starts only when createOssUtil receives the parameters.
                presenter.requestOssParam(new AutoUserIdentifyOssParamListener(AutoAuthenticationHandler.this));
            }

            @Override
            public void onError(Throwable e) {
                showNetError(activity.getResources().getString(R.string.net_error));
            }
        });
    }

    protected void compressionPicture(final String path, OnCompressListener listener) {
        // Loads the path with its marker removed and writes the output into the app's Pictures
        // folder. Luban's ignoreBy is in kilobytes, so images of about 1 MB or less are left as
        // they are. Alpha is kept.
        Luban.with(getContext())
                .load(getPath(path))
                .setTargetDir(getCompressionPath())
                .ignoreBy(1024)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths this returns false for, empty ones and GIFs, are passed through
                        // uncompressed.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(listener)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Names the output after the source marker so onSuccess can recognise it;
                        // null lets Luban choose its default name, and any exception also gives
                        // null.
                        try {
                            String[] str = path.split("/");
                            String name = str[str.length - 1];
                            if (PhotoFromWhere.FROM_ID.getName().equals(name) || path.startsWith(PhotoFromWhere.FROM_ID.getName())) {
                                return PhotoFromWhere.FROM_ID.getName();
                            } else if (PhotoFromWhere.FROM_DRIVE.getName().equals(name) || path.startsWith(PhotoFromWhere.FROM_DRIVE.getName())) {
                                return PhotoFromWhere.FROM_DRIVE.getName();
                            } else {
                                return null;
                            }
                        } catch (Exception e) {
                            return null;
                        }
                    }
                })
                .launch();
    }

    private String getPath(String path) {
        String result = path;
        // 去掉路径前的来源标记
        if (!PhotoFromWhere.FROM_ID.getName().equals(path) && path.startsWith(PhotoFromWhere.FROM_ID.getName())) {
            result = path.replace(PhotoFromWhere.FROM_ID.getName(), "");
        } else if (!PhotoFromWhere.FROM_DRIVE.getName().equals(path) && path.startsWith(PhotoFromWhere.FROM_DRIVE.getName())) {
            result = path.replace(PhotoFromWhere.FROM_DRIVE.getName(), "");
        }
        return result;
    }

    private String getCompressionPath() {
        // The trailing slash is needed because Luban joins this directory with the output file
        // name.
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
    }

    /**
     * 展示压缩后的图片
     */
    protected void setLocalImages() {
        // Any code other than the front one, including the default 0 before any capture, fills the
        // back slot.
        if (mRequestCode == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
            uploadPhotoView.showFrontImage(mImageFilePath);
            uploadPhotoView.showFrontMask(false);
        } else {
            uploadPhotoView.showBackImage(mImageFilePath);
            uploadPhotoView.showBackMask(false);
        }
    }

    public void setSignVersion(String signVersion) {
        mSignVersion = signVersion;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    @Subscribe
    public void retryFacialRecognition(ScanFaceRetryEvent event) {
        // In retry mode only retry events restart scanning. In any other mode only manual-review
        // events continue, by querying the fail count with isRetry true. The mismatched
        // combinations are ignored.
        if (activity.currentType == CODE_RETRY) {
            if (event.getType() == CODE_RETRY) {
                startFacialRecognition();
            }
        } else if (event.getType() == CODE_ARTIFICIAL) {
            //人工审核
            requestScanFaceCount(CODE_ARTIFICIAL, true);
        }
    }

    public void requestScanFaceCount(int type, boolean isRetry) {
        showLoading();
        // The listener receives the event type and clickScanFaceRequestId tags the request.
        presenter.requestScanFaceCount(new TempScanFaceFailCountListener(getContext(), this, type), activity.clickScanFaceRequestId, isRetry);
    }

    /**
     * 开始刷脸识别
     */
    public void startFacialRecognition() {
        // Fetched before the permission prompt so it is ready when the SDK calls onPreFinish.
        // Token requests start only from onDetect, after the activity's phone-permission flow.
        megLiveManager = MegLiveManager.getInstance();
        activity.requestPhonePerm(new StandardAutoAuthenticationActivity.DetectCallBack() {
            @Override
            public void onDetect() {
                selectAuthenticationType();
            }
        });
    }

    private void selectAuthenticationType() {
        switch (mAuthenticationType) {
            case 0://自己认证
                getBizToken();
                break;
            case 1://他人认证
                // Verifying another person needs the static user info held by
                // TempAutoAuthenticationActivity; without it the cover is hidden and nothing is
                // requested.
                if (TempAutoAuthenticationActivity.mUserInfoParam == null) {
                    hideLoading();
                } else {
                    getTemporaryBizToken(TempAutoAuthenticationActivity.mUserInfoParam);
                }
                break;
        }
    }

    protected void getBizToken() {
        // Unlike getTemporaryBizToken, this path shows the loading cover itself.
        showLoading();
        presenter.getBizToken(new BizTokenListener(getContext(), this, megLiveManager),
                activity.clickScanFaceRequestId);
    }

    protected void getTemporaryBizToken(TemporaryUserInfoParam infoParam) {
        presenter.getTemporaryBizToken(new TempBizTokenListener(getContext(), this, megLiveManager), infoParam,
                activity.clickScanFaceRequestId);
    }

    /**
     * 开放api，连续调用
     * @param authenticationType 自己认证or他人认证
     */
    public AutoAuthenticationHandler build(int authenticationType) {
        // Returns this so calls can be chained, as in build(1).startFacialRecognition(), which
        // then takes the other-person token path.
        mAuthenticationType = authenticationType;
        return this;
    }

    @Override
    public void executeMiddle() {
    }

    @Override
    public void onPreFinish(String bizToken, int resultCode, String errorMsg) {
        if (resultCode == 1000) {
            // 人脸识别服务 SDK 已初始化完成，可以执行人脸识别流程
            // 调用 startDetect 方法开始人脸识别流程
            megLiveManager.setVerticalDetectionType(0);
            // Registers this fragment as the DetectCallback, so the outcome arrives in
            // onDetectFinish.
            megLiveManager.startDetect(this);
        } else {
            // The failure is reported under a different behaviour code in retry mode than in other
            // modes.
            buildErrorMessage(errorMsg);
            if (activity.currentType == CODE_RETRY) {
                uploadResponseBehavior("1002003002", activity.clickScanFaceRequestId,
                        String.valueOf(resultCode), errorMsg, "");//刷脸响应
            } else {
                uploadResponseBehavior("1002015004", activity.clickScanFaceRequestId,//非本人刷脸响应
                        String.valueOf(resultCode), errorMsg, "");
            }
        }
    }

    @Override
    public void onDetectFinish(String token, int errorCode, String msg, String errorDetail) {
        // errorDetail is turned into bytes and sent to verify as the image data. Failed detections
        // are reported only in retry mode, while the error message is always shown.
        if (errorCode == 1000) {
            // 人脸识别完成并成功，可使用 token 获取人脸识别结果
            EventBus.getDefault().post(new ScanFaceSuccessEvent());
            verify(token, errorDetail.getBytes());
        } else {
            buildErrorMessage(msg);
            if (activity.currentType == CODE_RETRY) {
                uploadResponseBehavior("1002003002", activity.clickScanFaceRequestId,
                        String.valueOf(errorCode), msg, "");
            }
        }
    }

    private void buildErrorMessage(String msg) {
        // A fresh Message has what 0, which differs from SHOW_LOADING, so mHandler takes its error
        // branch.
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("error_message", msg);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    private void showScanFaceError(String message) {
        // The raw code is mapped to display text. "USER_CANCEL" goes back to the second page and
        // shows that text. Any other code moves on to the next page, posts a fail event and hides
        // the cover.
        ScanFaceCode code = ScanFaceCode.get(message);
        if ("USER_CANCEL".equals(message)) {
            secondPage();
            showNetError(code.getMessage());
        } else {
            nextPage();
            updateErrorMessage(message, code.getMessage());//刷脸失败信息采集
            hideLoading();
        }
    }

    private void updateErrorMessage(String message, String errorMsg) {
        ScanFaceFailEvent scanFaceFailEvent = new ScanFaceFailEvent();
        scanFaceFailEvent.setErrorDes(message);
        scanFaceFailEvent.setErrorMsg(errorMsg);
        // Always marked as CODE_RETRY, whatever mode the activity is in.
        scanFaceFailEvent.setCode(CODE_RETRY);
        EventBus.getDefault().post(scanFaceFailEvent);
    }

    public void continueAuthentication() {
    }

    protected void uploadFaceInfo() {
        // Face images use the same queue-then-upload path as card photos; facePicPath is static
        // and is set by verify just before this call.
        presenter.setPhotoType(PhotoType.TYPE_FACE.getCode());
        uploadImages.add(facePicPath);
        presenter.requestOssParam(new AutoUserIdentifyOssParamListener(this));
    }

    protected void goToArtificialIdentifyAction() {
        // Passes the host activity's intent extras to the manual-review screen unchanged.
        Bundle extras = activity.getIntent().getExtras();
        Router.build("artificialCardCertificationActivity").with(extras).go(activity);
    }

    protected void goToArtificialDriveAction() {
        Bundle extras = activity.getIntent().getExtras();
        Router.build("artificialDriveCertificationActivity").with(extras).go(activity);
    }

    public void openSelectPhotoMenu(int photoType, String mark) {
        Bundle bundle = new Bundle();
        bundle.putInt("photoType", photoType);
        bundle.putString("mark", mark);
        Router.build("autoAuthenticationBottomSelectPhotoActivity").with(bundle).go(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void verify(String bizToken, byte[] bestImage) {
        // Sent through mHandler so the loading cover is shown on the handler's thread instead of
        // the SDK callback's thread.
        mHandler.sendEmptyMessage(SHOW_LOADING);
        HttpRequestManager.getInstance().verify(getContext(), "https://api.megvii.com/faceid/v3/sdk/verify",
                mSign, mSignVersion, bizToken, bestImage, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        VerifyData verifyData = new Gson().fromJson(response, VerifyData.class);
                        // The result code chooses the branch. A code of 1000 decodes the Base64
                        // best image, saves it and uploads it. A code from 2000 to 3000 inclusive,
                        // for example 2500, shows the error and uploads the failure reason:
                        // through scanFaceFailed in retry mode, otherwise through
                        // temporaryScanFaceFailed. Any other code, for example 4000, only shows
                        // the error.
                        if (verifyData.getResult_code() == 1000) {
                            byte[] decode = Base64.decode(verifyData.getImages().getImage_best(), Base64.DEFAULT);
                            facePicPath = ImageCompressUtil.saveImage(getContext(), decode);
                            uploadFaceInfo();
                            if (activity.currentType == CODE_RETRY) {
                                uploadResponseBehavior("1002003002", activity.clickScanFaceRequestId,
                                        String.valueOf(verifyData.getResult_code()), verifyData.getResult_message(), "");
                            }
                        } else if (verifyData.getResult_code() >= 2000 && verifyData.getResult_code() <= 3000) {
                            //show error
                            showScanFaceError(verifyData.getResult_message());
                            if (activity.currentType == CODE_RETRY) {
                                presenter.scanFaceFailed(new UploadScanFaceFailReasonListener(),
                                        ScanFaceCode.get(verifyData.getResult_message()).getMessage());//刷脸失败原因上传
                                uploadResponseBehavior("1002003002", activity.clickScanFaceRequestId,
                                        String.valueOf(verifyData.getResult_code()), verifyData.getResult_message(), "");
                            } else {
                                presenter.temporaryScanFaceFailed(new UploadScanFaceFailReasonListener(),
                                        ScanFaceCode.get(verifyData.getResult_message()).getMessage());
                            }
                        } else {
                            showScanFaceError(verifyData.getResult_message());
                            if (activity.currentType == CODE_RETRY)
                                uploadResponseBehavior("1002003002", activity.clickScanFaceRequestId,
                                        String.valueOf(verifyData.getResult_code()), verifyData.getResult_message(), "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] errorResponse) {
                        // If the error body cannot be decoded or parsed, or any step here throws,
                        // the generic network message is shown instead.
                        try {
                            String errorString = new String(errorResponse);
                            VerifyErrorData data = new Gson().fromJson(errorString, VerifyErrorData.class);
                            showScanFaceError(data.getError());
                            if (activity.currentType == CODE_RETRY)
                                uploadResponseBehavior("1002003002", activity.clickScanFaceRequestId,
                                        String.valueOf(statusCode), data.getError(), "");
                        } catch (Exception e) {
                            showNetError("");
                        }
                    }
                });
    }
}
