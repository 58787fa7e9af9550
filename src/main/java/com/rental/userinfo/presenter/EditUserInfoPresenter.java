/*
 * Loads and saves the user's profile, uploading a new avatar to Alibaba Cloud OSS first when
 * needed. requestEditDetail fetches the current details for the view. saveEditInfo stores the
 * parameters in mParam, then either submits at once or, when the avatar is not an https address,
 * fetches OSS parameters, builds an OssUploadUtil, uploads the file under a generated key and,
 * from the upload callback, swaps the avatar for the uploaded address and submits. mParam and
 * uploadUrl are shared across these asynchronous steps, so each must be set before the step that
 * reads it runs. A successful submit closes the activity.
 */
package com.rental.userinfo.presenter;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rental.personal.tools.CommonUtils;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.UserAvatarInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.userinfo.R;
import com.rental.userinfo.model.EditUserInfoModel;
import com.rental.userinfo.model.param.EditUserAvatarParam;
import com.rental.userinfo.view.IEditUserInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EditUserInfoPresenter {

    private Activity mContext;
    private IEditUserInfo mEditUserInfoView;
    private EditUserInfoModel mModel;

    public EditUserInfoPresenter(Activity context, IEditUserInfo view) {
        this.mContext = context;
        this.mEditUserInfoView = view;
        mModel = new EditUserInfoModel(this.mContext);
    }

    /**
     *  获取个人信息
     */
    public void requestEditDetail(){
        mEditUserInfoView.showLoading();
        mModel.requestEditDetail(new OnGetDataListener<UserAvatarInfoData.PayloadBean>() {
            @Override
            public void success(UserAvatarInfoData.PayloadBean obj) {
                mEditUserInfoView.hideLoading();
                mEditUserInfoView.successData(obj);

            }

            @Override
            public void fail(UserAvatarInfoData.PayloadBean obj, String message) {
                mEditUserInfoView.hideLoading();
                mEditUserInfoView.errorToast(message);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Assigned by saveEditInfo and read later by uploadImg, the upload callback and
     * submitEditDetail, so it must be set before any of them runs.
     */
    private EditUserAvatarParam mParam;

    /**
     *  修改个人信息
     */
    public void saveEditInfo(EditUserAvatarParam param){
        mParam = param;
        if(mParam.getAvatarUrl().startsWith("https")){
            submitEditDetail();
        }else{
            requestOssParams();
        }
    }
    /**
     * 获取oss参数
     */
    private void requestOssParams() {
        // No loading is shown for this request; on failure only the message is shown and no upload
        // or submit follows.
        mModel.requestOssParam(new OnGetDataListener<OssParamViewData>() {
            @Override
            public void success(OssParamViewData data) {
                OssUploadUtil mOssUploadUtil = createOssUploadUtil(data);
                uploadImg(mOssUploadUtil);
            }

            @Override
            public void fail(OssParamViewData obj, String message) {
                mEditUserInfoView.errorToast(message);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 创建OssUploadUtil实例
     *
     * @return OssUploadUtil实例
     */
    private OssUploadUtil createOssUploadUtil(OssParamViewData ossParam) {
        // Every connection value comes from the server response; the order of the secret and
        // key-id arguments must match the OssUploadUtil constructor.
        OssUploadUtil mOssUploadUtil = new OssUploadUtil(mContext, ossParam.getEndpoint(), ossParam.getAccessKeySecret(), ossParam.getAccessKeyId(),
                ossParam.getBucketName(), ossParam.getUploadUrl(), ossParam.getSecurityToken());
        return mOssUploadUtil;
    }

    /**
     * 上传图片到oss
     *
     * @param ossUploadUtil
     */
    private void uploadImg(final OssUploadUtil ossUploadUtil) {
        // The avatar path is emitted once; subscribeOn affects only the emission, and because of
        // observeOn the call body, including starting the upload, runs on the main thread.
        Observable.just(mParam.getAvatarUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The object key is user/ plus a fresh UUID, so each upload gets a new
                        // name. uploadUrl is the formatted string resource with the util's upload
                        // URL, followed by that key; it is set before the upload starts because
                        // the completion callback reads it.
                        String objStr = "user/" + CommonUtils.getUuid();
                        uploadUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + objStr;
                        ossUploadUtil.uploadFileToOss(objStr, mParam.getAvatarUrl(), ossCompletedCallback);

                    }
                });
    }
    private String uploadUrl;

    /**
     * A single callback instance is shared by every upload; it reads mParam and uploadUrl from the
     * presenter rather than from its arguments.
     */
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, final PutObjectResult putObjectResult) {
            // The local path is replaced with the uploaded address before submitting. The upload
            // reports on its own thread, and submitting shows the loading cover, so it runs on the
            // main thread.
            mParam.setAvatarUrl(uploadUrl);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitEditDetail();
                }
            });
        }

        @Override
        public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
            // Each exception argument is null-checked on its own, since either may be null.
            if (clientExcepion != null) {
                // 本地异常如网络异常等
                clientExcepion.printStackTrace();
            }
            if (serviceException != null) {
                // 服务异常
                Log.e("ErrorCode", serviceException.getErrorCode());
                Log.e("RequestId", serviceException.getRequestId());
                Log.e("HostId", serviceException.getHostId());
                Log.e("RawMessage", serviceException.getRawMessage());
            }
            // As in onSuccess, the view update is posted with runOnUiThread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEditUserInfoView.errorToast("头像上传失败");
                }
            });
        }
    };
    /**
     * Sends whatever mParam currently holds, so saveEditInfo must have set it first; on success it
     * shows the message through errorToast and finishes the activity, and on failure the activity
     * stays open.
     */
    public void submitEditDetail(){
        mEditUserInfoView.showLoading();
        mModel.submitEditDetail(mParam,new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData emptyData) {
                mEditUserInfoView.hideLoading();
                mEditUserInfoView.errorToast("修改成功");
                mContext.finish();
            }

            @Override
            public void fail(EmptyData emptyData, String s) {
                mEditUserInfoView.hideLoading();
                mEditUserInfoView.errorToast(s);
            }

            @Override
            public void complete() {

            }
        });
    }
}
