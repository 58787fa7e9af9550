/*
 * Drives an identity-verification screen: it switches a shared view holder between three display
 * states, asks for camera and storage permissions before opening the camera, and uploads the
 * chosen photos to OSS. Uploads need calls in order: requestOssParam shows loading and fetches OSS
 * parameters, creatOssUploadUtil builds ossUploadUtil from them, and only then can uploadImg run.
 * uploadImg gives each photo a random object key and records its URL by file name. One shared
 * callback counts successes and, once every file has succeeded, sends the three URLs to the server
 * through notifyServerUploaded; any failure instead posts a message that hides the loading
 * indicator.
 */
package com.rental.personal.presenter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.R;
import com.rental.personal.activity.UserCheckActivity;
import com.rental.personal.fragment.UserCheckFragment;
import com.rental.personal.model.UserCheckModel;
import com.rental.personal.presenter.mylistener.UserCheckUploadListener;
import com.rental.personal.tools.CommonUtils;
import com.rental.personal.view.UsercheckViewHolder;
import com.rental.personal.view.data.UserCheckEditableViewData;
import com.rental.personal.view.data.UserCheckUploadViewData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.theme.enu.PhotoFromWhere;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCheckPresenter {

	/**
	 * Request code sent with the camera intent, so a result carrying it comes from openCamera.
	 */
	private static final int OPEN_CAMERA_REQUEST_CODE = 1;
	/**
	 * 相机照片存储路径
	 */
	private static final String SAVE_RELATIVE_PATH = "/mnt/sdcard";
	/**
	 * Appended to the root from getSavePicPath; files in it are named by PhotoFromWhere, so a new
	 * photo of the same type reuses the same path.
	 */
	private static final String SAVE_SUB_PATH = "/usercheck/savePic/koraImg/";

	private Context mContext;
	private UserCheckFragment mFragment;
	private UserCheckActivity activity;
	private UsercheckViewHolder usercheckViewHolder;
	private UserCheckModel userCheckModel;

	private OssUploadUtil ossUploadUtil;

	/**
	 * Count of successful uploads in the current batch; uploadImg resets it to zero and onSuccess
	 * compares it with mUploadImages.size().
	 */
	private int callBackCount;

	private ArrayList<String> mUploadImages = new ArrayList<String>(); // 需要上传的文件列表

	/**
	 * Each URL is set by uploadImg only when a file name matches its type, so it otherwise stays
	 * null or keeps the value from an earlier batch.
	 */
	private String idCardUrl;// 上传到oss的身份证业务
	private String selfUrl;// 上传到oss的人证合一业务
	private String driveLicenceUrl;// 上传到oss的驾驶证业务

	/**
	 * Bound to the looper of the thread that builds the presenter; message 1 hides the fragment's
	 * loading indicator, and openCamera also posts its delayed launch here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				mFragment.hideLoading();
			}
			return false;
		}
	});

	public UserCheckPresenter(final Context context, UserCheckFragment fragment, UsercheckViewHolder usercheckViewHolder) {
		this.mContext = context;
		mFragment = fragment;
		userCheckModel = new UserCheckModel(mContext);
		// The context must be a UserCheckActivity or this cast throws ClassCastException; the
		// activity supplies the title, edit button, permissions and resources.
		activity = (UserCheckActivity) context;
		this.usercheckViewHolder = usercheckViewHolder;
	}

	/**
	 * 从服务器获取用户信息
	 * 
	 * @param onGetDataListener
	 */
	public void requestEditable(OnGetDataListener<UserCheckEditableViewData> onGetDataListener) {
		// Falls back to an empty string when no phone number is stored.
		String phoneNo = (String) SharePreferencesUtil.get(mContext, "phoneNo", "");
		userCheckModel.requestEditable(onGetDataListener,phoneNo);
	}

	/**
	 * 通知服务器图片已上传
	 * 
	 * @param onGetDataListener
	 */
	public void notifyServerUploaded(OnGetDataListener<UserCheckUploadViewData> onGetDataListener, String idCardPic, String driverLicence,
			String selfImageUrl) {
		// The last two model arguments are fixed to null and false for this screen.
		userCheckModel.imgUploaded(onGetDataListener, idCardPic, driverLicence, selfImageUrl, null, false);
	}
	/**
	 * 用户没有认证
	 */
	public void needAuthentication(){
		activity.setTitle(mContext.getResources().getString(R.string.authentication));
		// Colour 0 is fully transparent, clearing the background that authenticationFinish sets.
		usercheckViewHolder.info_bg.setBackgroundColor(0);
		usercheckViewHolder.id_txt.setText(mContext.getResources().getString(R.string.please_upload_id_card));
		usercheckViewHolder.driver_txt.setText(mContext.getResources().getString(R.string.please_upload_driver_card));
		usercheckViewHolder.info.setText(mContext.getResources().getString(R.string.keep_horizontal));
		usercheckViewHolder.photo1.setImageResource(R.drawable.person_idcard_bg);
		usercheckViewHolder.photo2.setImageResource(R.drawable.person_driver_bg);
		usercheckViewHolder.idNotice.setVisibility(View.VISIBLE);
		// Each visibility change on idNotice, driverNotice and submit is reported to VdsAgent
		// right after it is made; mask changes are not, so keep these pairs together.
		VdsAgent.onSetViewVisibility(usercheckViewHolder.idNotice, View.VISIBLE);
		usercheckViewHolder.driverNotice.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(usercheckViewHolder.driverNotice, View.VISIBLE);
		usercheckViewHolder.mask1.setVisibility(View.INVISIBLE);
		usercheckViewHolder.mask2.setVisibility(View.INVISIBLE);
		usercheckViewHolder.mask3.setVisibility(View.INVISIBLE);
		usercheckViewHolder.submit.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(usercheckViewHolder.submit, View.VISIBLE);
		activity.setEditBtnIsShow(false);
	}
	/**
	 * 用户已经认证
	 */
	public void authenticationFinish(){
		// Verified state: masks 1 and 2 cover the photos, the notices are removed from layout,
		// submit is hidden but still takes space, and the edit button is shown.
		usercheckViewHolder.info.setText(mContext.getResources().getString(R.string.already_authentication));
		usercheckViewHolder.id_txt.setText(mContext.getResources().getString(R.string.id_card_message));
		activity.setTitle(mContext.getResources().getString(R.string.user_message));
		usercheckViewHolder.driver_txt.setText(mContext.getResources().getString(R.string.driver_card_message));
		usercheckViewHolder.idNotice.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(usercheckViewHolder.idNotice, View.GONE);
		usercheckViewHolder.driverNotice.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(usercheckViewHolder.driverNotice, View.GONE);
		usercheckViewHolder.photo1.setImageResource(R.drawable.person_idcard_bg_without);
		usercheckViewHolder.photo2.setImageResource(R.drawable.person_driver_bg_without);
		usercheckViewHolder.info_bg.setBackgroundColor(mContext.getResources().getColor(R.color.hkr_color_34));
		usercheckViewHolder.mask1.setVisibility(View.VISIBLE);
		usercheckViewHolder.mask2.setVisibility(View.VISIBLE);
		usercheckViewHolder.mask3.setVisibility(View.INVISIBLE);
		usercheckViewHolder.submit.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(usercheckViewHolder.submit, View.INVISIBLE);
		activity.setEditBtnIsShow(true);
	}
	/**
	 * 用户驾驶证到期
	 */
	public void driveLicenseExpiry(){
		// Mixed state: the ID card is treated as done (mask1 shown, no notice) while the driving
		// licence needs a new upload (notice, placeholder, mask2 hidden).
		activity.setTitle(mContext.getResources().getString(R.string.authentication));
		usercheckViewHolder.info_bg.setBackgroundColor(0);
		usercheckViewHolder.info.setText(mContext.getResources().getString(R.string.keep_horizontal));
		usercheckViewHolder.id_txt.setText(mContext.getResources().getString(R.string.id_card_message));
		usercheckViewHolder.driver_txt.setText(mContext.getResources().getString(R.string.please_upload_driver_card));
		usercheckViewHolder.idNotice.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(usercheckViewHolder.idNotice, View.GONE);
		usercheckViewHolder.driverNotice.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(usercheckViewHolder.driverNotice, View.VISIBLE);
		usercheckViewHolder.photo1.setImageResource(R.drawable.person_idcard_bg_without);
		usercheckViewHolder.photo2.setImageResource(R.drawable.person_driver_bg);
		usercheckViewHolder.mask1.setVisibility(View.VISIBLE);
		usercheckViewHolder.mask2.setVisibility(View.INVISIBLE);
		usercheckViewHolder.mask3.setVisibility(View.VISIBLE);
		usercheckViewHolder.submit.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(usercheckViewHolder.submit, View.VISIBLE);
		activity.setEditBtnIsShow(false);
	}
	/**
	 * 申请相机和存储权限后打开相机
	 * @param fromWhereFlag
	 */
    public void takePhoto(final int fromWhereFlag){
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Requesting both permissions together yields one Boolean that is true only when both are
        // granted; denial and errors do nothing.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            openCamera(fromWhereFlag);
                        }
                    }
                });
    }
	/**
	 *  打开相机
	 */
	public void openCamera(final int fromWhereFlag) {
		// The launch runs one second (1000 ms) later on handler instead of at once.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The SD card is checked again when the delayed task actually runs.
				if (CommonUtils.hasSdcard()) {
					Intent intent;
					File file;

					try {
						String savePicPath = getSavePicPath() + SAVE_SUB_PATH;
						file = new File(savePicPath);
						if (!file.exists()) {
							// mkdirs also creates missing parent folders; its result is not
							// checked.
							file.mkdirs();
						}

						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes the photo to this file; its name comes from the
						// PhotoFromWhere entry for the flag, which uploadImg later matches to pick
						// the URL field.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, PhotoFromWhere.get(fromWhereFlag).getName())));
						mFragment.startActivityForResult(intent, OPEN_CAMERA_REQUEST_CODE);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						JMessageNotice notice = new JMessageNotice(mContext, mContext.getString(R.string.can_not_find_savelist));
						notice.show();
					}

				} else {
					JMessageNotice notice = new JMessageNotice(mContext, mContext.getString(R.string.can_not_find_sdcard));
					notice.show();
				}
			}
		}, 1000);
	}

	private String getSavePicPath() {
		if (CommonUtils.hasSdcard()) {
			// Returns the external storage root when a card is present, otherwise the fixed path.
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return SAVE_RELATIVE_PATH;
		}
	}

	/**
	 * 上传图片到OSS
	 * 
	 * @param imgList
	 */
	public void uploadImg(List<String> imgList) {
		// The caller's list must be an ArrayList for this cast; its size becomes the batch target.
		mUploadImages = (ArrayList<String>) imgList;
		callBackCount = 0;
		// Paths are emitted in order, subscription happens on an IO thread, and call runs on the
		// main thread, so the URL fields are written there.
		Observable.from(mUploadImages).subscribeOn(Schedulers.io()) // 指定 subscribe()
				// 发生在 IO 线程
				.observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
				.subscribe(new Action1<String>() {

					@Override
					public void call(String imgPath) {
						final String objectKey = CommonUtils.getUuid();
						// For the path "a/b/c.jpg" the split gives ["a","b","c.jpg"] and name
						// "c.jpg"; a name matching no type still uploads but records no URL.
						String[] segments = imgPath.split("/");
						String name = segments[segments.length - 1];
						if (PhotoFromWhere.FROM_ID.getName().equals(name))
							idCardUrl = String.format(activity.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + objectKey;
						if(PhotoFromWhere.FROM_DRIVE.getName().equals(name))
							driveLicenceUrl=String.format(activity.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + objectKey;
						if(PhotoFromWhere.FROM_SELF.getName().equals(name))
							selfUrl=String.format(activity.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + objectKey;
						// The upload is asynchronous; every file in the batch reports to the same
						// ossCompletedCallback.
						ossUploadUtil.uploadFileToOss(objectKey, imgPath, ossCompletedCallback);
					}
				});

	}

	private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

		@Override
		public void onFailure(PutObjectRequest ossRequest, ClientException clientException, ServiceException serviceException) {
			if (clientException != null) {
				// 本地异常如网络异常等
				clientException.printStackTrace();
			}
			if (serviceException != null) {
				// 服务异常
				Log.e("ErrorCode", serviceException.getErrorCode());
				Log.e("RequestId", serviceException.getRequestId());
				Log.e("HostId", serviceException.getHostId());
				Log.e("RawMessage", serviceException.getRawMessage());
			}
			// Hiding goes through handler so it runs on the handler's looper. A failure does not
			// count toward callBackCount, so after any failed file the count never reaches the
			// list size and the server is not notified for this batch.
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onSuccess(PutObjectRequest ossRequest, PutObjectResult result) {
			callBackCount++;
			// With three images the third success makes the count 3, equal to the size, and
			// triggers the notification; with two images it fires after the second, leaving the
			// missing type's URL null.
			if (callBackCount == mUploadImages.size()) {
				notifyServerUploaded(new UserCheckUploadListener(mContext,mFragment), idCardUrl, driveLicenceUrl, selfUrl);
			}
		}
	};
	/**
	 * 从服务器获取阿里云参数
	 * 
	 * @param onGetDataListener
	 */
	public void requestOssParam(OnGetDataListener<OssParamViewData> onGetDataListener) {
		// The loading indicator shown here is hidden by handler if an upload fails.
		mFragment.showLoading();
		userCheckModel.requestOssParam(onGetDataListener);
	}

	/**
	 * 请求到服务器数据后初始化阿里云oss
	 * 
	 * @param ossParamViewData
	 */
	public void creatOssUploadUtil(OssParamViewData ossParamViewData) {
		// Must run before uploadImg, which reads ossUploadUtil; all values come straight from the
		// server response.
		ossUploadUtil = new OssUploadUtil(mContext, ossParamViewData.getEndpoint(), ossParamViewData.getAccessKeySecret(), ossParamViewData.getAccessKeyId(),
				ossParamViewData.getBucketName(), ossParamViewData.getUploadUrl(), ossParamViewData.getSecurityToken());
	}


}
