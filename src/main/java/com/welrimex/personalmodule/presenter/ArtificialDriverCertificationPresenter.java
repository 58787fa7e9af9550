/*
 * Drives the manual driver-licence certification screen. It loads submitted certification data
 * into the view, and on submit it fetches OSS upload parameters, uploads each local front or back
 * photo to OSS, then posts both URLs with the certificate ID and the request ID. Calls run submit,
 * requestOssParam, uploadImg, then submitDriverCardInfo when the counter reaches the list size.
 * The counter lives in OssCompletedCallback and is raised both by uploadImg for already-remote
 * images and by onSuccess for finished uploads. ossUploadUtil, the URL fields and the callback are
 * rebuilt on every submit, and uploadImg needs the ossUploadUtil that requestOssParam creates.
 */
package com.welrimex.personalmodule.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.bean.UploadArgumentBean;
import com.welrimex.personalmodule.model.ArtificialDriverCertificationModel;
import com.welrimex.personalmodule.tools.CommonUtils;
import com.welrimex.personalmodule.view.IArtificialDriverCertificationView;
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.aliyunoss.OssParamViewData;
import com.prilanex.theme.component.aliyunoss.OssUploadUtil;
import com.prilanex.theme.enu.PhotoCoverType;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ArtificialDriverCertificationPresenter {

    private Context mContext;
    private IArtificialDriverCertificationView contentView;
    private ArtificialDriverCertificationModel artificialDriverCertificationModel;

    //待上传资料路径
    private String frontPhotoUrl;//正面
    /**
     * Both URLs are cleared at the start of each upload round, and submitDriverCardInfo sends
     * whatever they hold once counting completes.
     */
    private String backPhotoUrl;//背面

    //系统
    private OssUploadUtil ossUploadUtil;
    /**
     * Replaced for every round by uploadImg, so the counter starts from zero each time.
     */
    private OssCompletedCallback ossCompletedCallback;

    //后台参数
    private int mCertificateId;
    /**
     * Sent with the submission and reported to uploadResponseBehavior when an upload fails.
     */
    private String submitRequestId;

    /**
     * Bound to the Looper of the thread that constructs the presenter; onFailure sends message 1
     * so that hideLoading runs on that thread. Returning false lets the Handler's own
     * handleMessage also see the message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                contentView.hideLoading();
            }
            return false;
        }
    });

    public ArtificialDriverCertificationPresenter(Context mContext, IArtificialDriverCertificationView contentView) {
        this.mContext = mContext;
        this.contentView = contentView;
        artificialDriverCertificationModel = new ArtificialDriverCertificationModel(this.mContext);
    }

    /**
     * 获取驾驶证认证信息
     */
    public void getDriverCredentialInfo() {
        // Loading is hidden on both success and fail before the view gets the payload or the
        // error.
        contentView.showLoading();
        artificialDriverCertificationModel.getDriverCredentialInfo(new OnGetDataListener<ArtificialDriverCertificationSubmittedData>() {
            @Override
            public void success(ArtificialDriverCertificationSubmittedData data) {
                contentView.hideLoading();
                contentView.showView(data.getPayload());
            }

            @Override
            public void fail(ArtificialDriverCertificationSubmittedData data, String error) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 提交驾驶证信息
     */
    private void submitDriverCardInfo() {
        // Sends the certificate ID, both URLs and the request ID. On success the view is told
        // directly, with no status check on the response.
        artificialDriverCertificationModel.submitCredentialInfoWithDriver(mCertificateId, frontPhotoUrl, backPhotoUrl, submitRequestId, new OnGetDataListener<UploadDriveInfoData>() {
            @Override
            public void success(UploadDriveInfoData data) {
                contentView.hideLoading();
                contentView.submitCredentialInfoWithCardSuccess();
            }

            @Override
            public void fail(UploadDriveInfoData data, String error) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImg(final List<UploadArgumentBean> uploadArgumentBeans) {
        //初始化上传数据
        frontPhotoUrl = null;
        backPhotoUrl = null;

        // The fresh callback takes the same list, so the target count is the list size, with null
        // and unknown items included.
        ossCompletedCallback = new OssCompletedCallback(uploadArgumentBeans);

        // Items are emitted on an io thread but handled on the main thread one at a time, in list
        // order. An empty list emits nothing, so no submission is made.
        Observable.from(uploadArgumentBeans)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadArgumentBean>() {
                    @Override
                    public void call(UploadArgumentBean imageBean) {
                        // A null item shows a network-error notice and is not counted.
                        if (imageBean == null) {
                            new JMessageNotice(mContext, mContext.getResources().getString(R.string.net_error));
                            return;
                        }

                        // The same UUID is the OSS object key and the suffix of the stored URL, so
                        // the submitted URL points at the uploaded object.
                        String uuid = CommonUtils.getUuid();

                        if (imageBean.getCode() == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
                            if (imageBean.isNetPath()) {
                                //网络图片
                                frontPhotoUrl = imageBean.getPath();
                                // Raises the callback's counter directly, the same field that
                                // onSuccess increments. For example, with two items and a remote
                                // front photo, the count becomes 1 here, and the back upload's
                                // onSuccess takes it to 2, which triggers the submission.
                                ossCompletedCallback.callBackCount++;
                                if (ossCompletedCallback.callBackCount == uploadArgumentBeans.size()) {
                                    submitDriverCardInfo();
                                }
                                return;
                            } else {
                                frontPhotoUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url),
                                        ossUploadUtil.getmUploadurl()) + uuid;
                            }
                        } else if (imageBean.getCode() == PhotoCoverType.TAKE_BACK_CODE.getCode()) {
                            if (imageBean.isNetPath()) {
                                //网络图片
                                backPhotoUrl = imageBean.getPath();
                                // A remote back photo is counted the same way, with no upload.
                                ossCompletedCallback.callBackCount++;
                                if (ossCompletedCallback.callBackCount == uploadArgumentBeans.size()) {
                                    submitDriverCardInfo();
                                }
                                return;
                            } else {
                                backPhotoUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url),
                                        ossUploadUtil.getmUploadurl()) + uuid;
                            }
                        } else {
                            // Any code other than front or back is skipped: no URL, no upload and
                            // no count.
                            return;
                        }
                        // Uploads the local file under the UUID key; the result is reported to
                        // ossCompletedCallback.
                        ossUploadUtil.uploadFileToOss(uuid, imageBean.getPath(), ossCompletedCallback);
                    }
                });

    }

    /**
     * 获取上传参数后上传图片并提交
     */
    public void submit(List<UploadArgumentBean> uploadArgumentBeans, int mCertificateId, String submitRequestId) {
        // Kept for submitDriverCardInfo, which reads them after all uploads are counted.
        this.mCertificateId = mCertificateId;
        this.submitRequestId = submitRequestId;
        requestOssParam(uploadArgumentBeans);

    }

    private void requestOssParam(final List<UploadArgumentBean> uploadArgumentBeans) {
        // This loading indicator stays up through the uploads until the submission returns or a
        // failure hides it.
        contentView.showLoading();
        artificialDriverCertificationModel.requestOssParam(new OnGetDataListener<OssParamViewData>() {
            @Override
            public void success(OssParamViewData data) {
                // Each response builds a new OssUploadUtil from its endpoint, keys, bucket, upload
                // URL and token, and uploadImg relies on it.
                ossUploadUtil = new OssUploadUtil(mContext, data.getEndpoint(), data.getAccessKeySecret(), data.getAccessKeyId(), data.getBucketName(), data.getUploadUrl(), data.getSecurityToken());
                uploadImg(uploadArgumentBeans);
            }

            @Override
            public void fail(OssParamViewData data, String error) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Completion callback shared by every upload of one round; the presenter reads and raises its
     * private counter directly.
     */
    class OssCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        private List<UploadArgumentBean> uploadArgumentBeans;
        private int callBackCount; //回调次数计数

        public OssCompletedCallback(List<UploadArgumentBean> uploadArgumentBeans) {
            this.uploadArgumentBeans = uploadArgumentBeans;
            callBackCount = 0;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // Counts this success, and the item that brings the count to the list size triggers
            // the submission. Failed uploads are never counted.
            callBackCount++;
            if (callBackCount == uploadArgumentBeans.size()) {
                submitDriverCardInfo();
            }
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // If both exceptions arrive, the service exception's text is kept, because it is
            // assigned last.
            String errMessage = "";
            // 请求异常
            boolean isServiceException = false;
            if (clientException != null) {
                // 本地异常如网络异常等
                clientException.printStackTrace();
                errMessage = clientException.getMessage();
            }

            if (serviceException != null) {
                // 服务异常
                serviceException.printStackTrace();
                isServiceException = true;
                errMessage = serviceException.toString();
            }
            // Hides loading through the handler rather than from this callback.
            handler.sendEmptyMessage(1);

            // A service failure reports its OSS error code; a client-only failure reports "-1".
            if (isServiceException) {
                contentView.getAppBaseActivity().uploadResponseBehavior("1002011006",
                        submitRequestId, serviceException.getErrorCode(), errMessage, "");
            } else {
                contentView.getAppBaseActivity().uploadResponseBehavior("1002011006",
                        submitRequestId, "-1", errMessage, "");
            }
        }

    }
}
