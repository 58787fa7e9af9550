/*
 * Drives the manual ID-card certification screen. It loads any submitted certification data into
 * the view, and on submit it fetches OSS upload parameters, uploads each local photo to OSS, then
 * posts the photo URLs with the selected ID and the request ID. Calls run submit, requestOssParam,
 * uploadImg, then submitIdCardInfo once every list item has been counted, either as an
 * already-remote path or as a finished upload. The URL fields, ossUploadUtil and
 * ossCompletedCallback are shared state rebuilt on each submit, so uploadImg can run only after
 * requestOssParam has created ossUploadUtil. Loading is shown when the request starts and hidden
 * on the final submission result or on a failure.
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
import com.welrimex.personalmodule.model.ArtificialCardCertificationModel;
import com.welrimex.personalmodule.tools.CommonUtils;
import com.welrimex.personalmodule.view.IArtificialCardCertificationView;
import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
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

public class ArtificialCardCertificationPresenter {

    private Context mContext;
    private IArtificialCardCertificationView contentView;
    private ArtificialCardCertificationModel artificialIdentityAuthenticationModel;

    //待上传资料路径
    private String frontPhotoUrl;//正面
    /**
     * The front, back and selfie URLs are cleared at the start of each upload round and filled as
     * items are processed; submitIdCardInfo sends whatever they hold at that moment.
     */
    private String backPhotoUrl;//背面

    //系统
    private OssUploadUtil ossUploadUtil;//上传工具类
    /**
     * Counts the finished items of the current round; uploadImg replaces it with a new instance,
     * so each round starts counting from zero.
     */
    private OssCompletedCallback ossCompletedCallback;//上传回调

    //后台参数
    private int selectSelectionId;
    private String selfUrl;//手持自拍
    /**
     * Sent with the certification submission and reported to uploadResponseBehavior when an upload
     * fails.
     */
    private String submitRequestId;

    /**
     * Built with the Handler(Callback) constructor, so it is bound to the Looper of the thread
     * that constructs the presenter. onFailure sends message 1 here so that hideLoading runs on
     * that thread, not on the thread calling onFailure. Returning false lets the message fall
     * through to the Handler's own handleMessage.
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

    public ArtificialCardCertificationPresenter(Context mContext, IArtificialCardCertificationView contentView) {
        this.mContext = mContext;
        this.contentView = contentView;
        artificialIdentityAuthenticationModel = new ArtificialCardCertificationModel(this.mContext);
    }

    /**
     * 获取认证信息
     */
    public void getCardCredentialInfo() {
        // Loading is hidden in both success and fail; complete does nothing.
        contentView.showLoading();
        artificialIdentityAuthenticationModel.getCardCredentialInfo(new OnGetDataListener<ArtificialCardCertificationSubmittedData>() {
            @Override
            public void success(ArtificialCardCertificationSubmittedData data) {
                contentView.hideLoading();
                contentView.showView(data.getPayload());
            }

            @Override
            public void fail(ArtificialCardCertificationSubmittedData data, String error) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Sends the selection ID, the three photo URLs and the request ID. It is called only when
     * countAndCheck reports that the last item has been counted, either from uploadImg or from
     * onSuccess.
     */
    private void submitIdCardInfo() {
        artificialIdentityAuthenticationModel.submitCardCredentialInfoWithCard(selectSelectionId, frontPhotoUrl, backPhotoUrl, selfUrl, submitRequestId, new OnGetDataListener<UploadUserInfoData>() {
            @Override
            public void success(UploadUserInfoData data) {
                contentView.hideLoading();
                // Only statuses 1, 8 and 16 are reported to the view as success; any other value,
                // for example 2, gives submitCredentialInfoWithCardSuccess(false). Loading is
                // hidden first either way.
                int status = data.getPayload().getData().getStatus();
                boolean isSuccess = false;
                if (status == 1 || status == 8 || status == 16) {
                    isSuccess = true;
                }
                contentView.submitCredentialInfoWithCardSuccess(isSuccess);
            }

            @Override
            public void fail(UploadUserInfoData data, String error) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 执行图片上传
     */
    private void uploadImg(final List<UploadArgumentBean> uploadArgumentBeans) {
        //初始化上传数据
        frontPhotoUrl = null;
        backPhotoUrl = null;
        selfUrl = null;

        // The new callback starts at zero with the same list, so the target count is the list
        // size, with null items and unknown codes included.
        ossCompletedCallback = new OssCompletedCallback(uploadArgumentBeans);

        // Items are emitted on an io thread but observed on the main thread, so call handles them
        // there one at a time, and the URL writes and remote-path counting happen in list order.
        // An empty list emits nothing, so no submission is made.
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

                        // One UUID per item serves as the OSS object key and as the suffix of the
                        // stored URL, so the submitted URL names the object that was uploaded.
                        String uuid = CommonUtils.getUuid();

                        if (imageBean.getCode() == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
                            // A remote image is used as-is and counted at once, with no upload.
                            // For example, with three items and a remote front photo, the count
                            // becomes 1 here, and the two uploads raise it to 2 and then 3, which
                            // triggers the submission.
                            if (imageBean.isNetPath()) {
                                //网络图片
                                frontPhotoUrl = imageBean.getPath();
                                // Shares the counter with finished uploads, so whichever item is
                                // counted last triggers the submission.
                                if (ossCompletedCallback.countAndCheck()) {
                                    submitIdCardInfo();
                                }
                                return;
                            } else {
                                //正面
                                frontPhotoUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url),
                                        ossUploadUtil.getmUploadurl()) + uuid;
                            }
                        } else if (imageBean.getCode() == PhotoCoverType.TAKE_BACK_CODE.getCode()) {
                            if (imageBean.isNetPath()) {
                                //网络图片
                                backPhotoUrl = imageBean.getPath();
                                if (ossCompletedCallback.countAndCheck()) {
                                    submitIdCardInfo();
                                }
                                return;
                            } else {
                                //背面
                                backPhotoUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url),
                                        ossUploadUtil.getmUploadurl()) + uuid;
                            }
                        } else if (imageBean.getCode() == PhotoCoverType.SELF_PORTRAIT_CODE.getCode()) {
                            //手持自拍
                            selfUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url),
                                    ossUploadUtil.getmUploadurl()) + uuid;
                        } else {
                            // Items whose code matches none of the three photo types are skipped:
                            // no URL is set, nothing is uploaded and nothing is counted.
                            return;
                        }

                        // Uploads the local file under the UUID key; the result arrives at the
                        // shared ossCompletedCallback.
                        ossUploadUtil.uploadFileToOss(uuid, imageBean.getPath(), ossCompletedCallback);


                    }
                });

    }

    /**
     * 获取上传参数后上传图片并提交
     */
    public void submit(List<UploadArgumentBean> uploadArgumentBeans, int selectSelectionId, String submitRequestId) {
        // Stored for submitIdCardInfo, which reads them only after the uploads finish.
        this.selectSelectionId = selectSelectionId;
        this.submitRequestId = submitRequestId;

        requestOssParam(uploadArgumentBeans);
    }

    private void requestOssParam(final List<UploadArgumentBean> uploadArgumentBeans) {
        // Loading shown here stays up through the uploads until submitIdCardInfo gets a result or
        // a failure hides it.
        contentView.showLoading();
        artificialIdentityAuthenticationModel.requestOssParam(new OnGetDataListener<OssParamViewData>() {
            @Override
            public void success(OssParamViewData data) {
                // Each response builds a new OssUploadUtil from its endpoint, keys, bucket, upload
                // URL and token, and uploadImg relies on this field being set before it builds
                // URLs or uploads.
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
     * OSS completion callback shared by every upload of one round. It counts successes together
     * with remote items and triggers the submission when the count equals the list size.
     */
    class OssCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        private List<UploadArgumentBean> uploadArgumentBeans;
        private int callBackCount; //回调次数计数

        public OssCompletedCallback(List<UploadArgumentBean> uploadArgumentBeans) {
            this.uploadArgumentBeans = uploadArgumentBeans;
            callBackCount = 0;
        }

        /**
         * Synchronized, so the increment and the comparison happen as one step. It returns true
         * only for the call that brings the count to exactly the list size, for example the third
         * call with three items, so the submission is triggered once per round.
         */
        private synchronized boolean countAndCheck() {
            callBackCount++;
            return callBackCount == uploadArgumentBeans.size();
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // A failed upload is never counted, so submission needs every item to be remote or to
            // upload successfully.
            if (countAndCheck()) {
                submitIdCardInfo();
            }
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // If both exceptions are present, the service exception's text is kept, because it is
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
            // Hides loading through the handler instead of calling the view from this callback.
            handler.sendEmptyMessage(1);

            // A service failure reports the OSS error code; a client-only failure reports "-1".
            if (isServiceException) {
                contentView.getAppBaseActivity().uploadResponseBehavior("1002009011",
                        submitRequestId, serviceException.getErrorCode(), errMessage, "");
            } else {
                contentView.getAppBaseActivity().uploadResponseBehavior("1002009011",
                        submitRequestId, "-1", errMessage, "");
            }
        }
    }
}
