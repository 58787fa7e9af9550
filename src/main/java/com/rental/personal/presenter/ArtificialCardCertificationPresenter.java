/*
 * Submits ID card photos for manual review. submit stores the selection id and request id, then
 * fetches OSS credentials, builds an OssUploadUtil and walks the photo list. Photos that are
 * already network paths are counted at once, while local ones are uploaded under a fresh uuid and
 * counted when their upload succeeds. When the count reaches the list size, the ids and the three
 * photo URLs are submitted. Upload failures hide loading and show a network error through the
 * handler, and they report the error code to the activity.
 */
package com.rental.personal.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.R;
import com.rental.personal.bean.UploadArgumentBean;
import com.rental.personal.model.ArtificialCardCertificationModel;
import com.rental.personal.tools.CommonUtils;
import com.rental.personal.view.IArtificialCardCertificationView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.theme.enu.PhotoCoverType;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 人工审核的身份证认证presenter(重新跟新和认证)
 */
public class ArtificialCardCertificationPresenter {
    private Context mContext;
    private ArtificialCardCertificationModel artificialIdentityAuthenticationModel;
    private IArtificialCardCertificationView contentView;
    /**
     * Message what 1 comes from an upload failure. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                contentView.hideLoading();
                contentView.showNetError();
            }
            return false;
        }
    });

    public ArtificialCardCertificationPresenter(Context context, IArtificialCardCertificationView contentView) {
        this.mContext = context;
        this.contentView = contentView;
        artificialIdentityAuthenticationModel = new ArtificialCardCertificationModel(context);
    }

    /**
     * Loads the info submitted earlier and hands its payload to showView. A failure only hides
     * loading and shows the network error.
     */
    public void getCardCredentialInfo() {
        contentView.showLoading();
        artificialIdentityAuthenticationModel.getCardCredentialInfo(new OnGetDataListener<ArtificialCardCertificationSubmittedData>() {
            @Override
            public void success(ArtificialCardCertificationSubmittedData artificialCardCertificationSubmittedData) {
                contentView.hideLoading();
                contentView.showView(artificialCardCertificationSubmittedData.getPayload());
            }

            @Override
            public void fail(ArtificialCardCertificationSubmittedData artificialCardCertificationSubmittedData, String message) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Runs once, when the batch counter reaches the list size. It reads the ids stored by submit
     * and the URLs set by uploadImg. The loading shown in requestOssParam stays visible until this
     * request ends.
     */
    private void submitIdCardInfo() {
        artificialIdentityAuthenticationModel.submitCardCredentialInfoWithCard(selectSelectionId, frontPhotoUrl, backPhotoUrl, selfUrl, submitRequestId, new OnGetDataListener<UploadUserInfoData>() {
            @Override
            public void success(UploadUserInfoData uploadUserInfoData) {
                contentView.hideLoading();
                int status = uploadUserInfoData.getPayload().getData().getStatus();
                // Only these three status values count as submitted. For example, status 8 gives
                // true and status 2 gives false.
                boolean isSubmitted = status == 1 || status == 8 || status == 16;
                contentView.submitCredentialInfoWithCardSuccess(isSubmitted);
            }

            @Override
            public void fail(UploadUserInfoData uploadUserInfoData, String message) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Counts the finished items of one batch. uploadImg creates a new instance for each submit, so
     * a count never carries over from an earlier attempt.
     */
    class OssCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        private List<UploadArgumentBean> uploadArgumentBeans;
        private int callBackCount;

        public OssCompletedCallback(List<UploadArgumentBean> uploadArgumentBeans) {
            this.uploadArgumentBeans = uploadArgumentBeans;
            callBackCount = 0;
        }

        /**
         * Synchronized so that increments from upload callbacks and from the network-path branch
         * of uploadImg do not interleave. Only the call that brings the count to the list size
         * returns true: with 3 photos, the third call.
         */
        private synchronized boolean countAndCheck() {
            callBackCount++;
            return callBackCount == uploadArgumentBeans.size();
        }

        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {

            // Only the completion that reaches the list size triggers the submit, so it is sent
            // once per batch.
            if (countAndCheck()) {
                submitIdCardInfo();
            }
        }

        @Override
        public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
            // 请求异常
            String errorInfo = "";
            String errorCode = "";
            boolean responseCodeFlag = false;

            if (e != null) {
                // 本地异常如网络异常等
                e.printStackTrace();
                errorInfo = e.getMessage();
            }
            // The service exception is checked second, so when both are present its text replaces
            // the client message and its error code is used.
            if (e1 != null) {
                // 服务异常
                e1.printStackTrace();
                errorInfo = e1.toString();
                errorCode = e1.getErrorCode();
                responseCodeFlag = true;
            }
            // Hides loading and shows the error through the handler rather than calling the view from this callback.
            handler.sendEmptyMessage(1);
            // The event is reported with the service error code when a service exception was
            // present, and with "-1" for a client-side failure.
            if (responseCodeFlag) {
                contentView.getAppBaseActivity().uploadResponseBehavior(
                        "1002009011", submitRequestId, errorCode, errorInfo, "");
            } else {
                contentView.getAppBaseActivity().uploadResponseBehavior(
                        "1002009011", submitRequestId, "-1", errorInfo, "");
            }
        }
    }

    /**
     * The counter for the current batch, shared by uploadImg and the upload callbacks.
     */
    private OssCompletedCallback ossCompletedCallback;
    /**
     * The photo URLs set by uploadImg and sent by submitIdCardInfo.
     */
    private String frontPhotoUrl;
    private String backPhotoUrl;
    private String selfUrl;
    /**
     * Built from fresh credentials in requestOssParam's success, before uploadImg runs.
     */
    private OssUploadUtil ossUploadUtil;

    private void uploadImg(final List<UploadArgumentBean> uploadArgumentBeans) {
        // Clearing the URLs keeps an earlier submit's values from being sent if a photo type is
        // missing from this list.
        frontPhotoUrl = null;
        backPhotoUrl = null;
        selfUrl = null;
        ossCompletedCallback = new OssCompletedCallback(uploadArgumentBeans);

        // Items are emitted on the io scheduler, but call runs on the main thread, where the
        // fields are written.
        Observable.from(uploadArgumentBeans).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UploadArgumentBean>() {
            @Override
            public void call(UploadArgumentBean uploadArgumentBean) {
                // A null item shows a notice and is not counted.
                if (uploadArgumentBean == null) {
                    new JMessageNotice(mContext, mContext.getResources().getString(R.string.net_error));
                    return;
                }

                // 网络路径的图片无需上传，直接计数
                String uuid = CommonUtils.getUuid();
                if (uploadArgumentBean.getCode() == PhotoCoverType.TAKE_FRONT_CODE.getCode()) { //身份证正面
                    if (uploadArgumentBean.isNetPath()) {
                        frontPhotoUrl = uploadArgumentBean.getPath();
                        if (ossCompletedCallback.countAndCheck()) {
                            submitIdCardInfo();
                        }
                        return;
                    } else {
                        // The URL is the oss_upload_url format filled with the util's upload URL,
                        // followed by the uuid.
                        frontPhotoUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + uuid;
                    }
                } else if (uploadArgumentBean.getCode() == PhotoCoverType.TAKE_BACK_CODE.getCode()) { //身份证反面
                    if (uploadArgumentBean.isNetPath()) {
                        backPhotoUrl = uploadArgumentBean.getPath();
                        if (ossCompletedCallback.countAndCheck()) {
                            submitIdCardInfo();
                        }
                        return;
                    } else {
                        backPhotoUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + uuid;
                    }
                } else if (uploadArgumentBean.getCode() == PhotoCoverType.SELF_PORTRAIT_CODE.getCode()) { //自拍照
                    // The selfie has no network-path branch, so it is always uploaded.
                    selfUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + uuid;
                } else {
                    // Items with any other code are neither uploaded nor counted.
                    return;
                }
                // The result arrives in ossCompletedCallback, which counts a success or reports a
                // failure.
                ossUploadUtil.uploadFileToOss(uuid, uploadArgumentBean.getPath(), ossCompletedCallback);
            }
        });

    }

    private int selectSelectionId;
    private String submitRequestId;

    /**
     * The entry point for a submit. It stores the ids read later by submitIdCardInfo and the
     * failure reports, then starts the credential request.
     */
    public void submit(List<UploadArgumentBean> uploadArgumentBeans, int selectSelectionId, String submitRequestId) {
        this.selectSelectionId = selectSelectionId;
        this.submitRequestId = submitRequestId;
        requestOssParam(uploadArgumentBeans);
    }

    /**
     * Fetches OSS credentials on every submit, after the loading indicator is shown. On failure it
     * hides loading and shows the network error, and no upload starts.
     */
    private void requestOssParam(final List<UploadArgumentBean> uploadArgumentBeans) {
        contentView.showLoading();
        artificialIdentityAuthenticationModel.requestOssParam(new OnGetDataListener<OssParamViewData>() {
            @Override
            public void success(OssParamViewData data) {
                ossUploadUtil = new OssUploadUtil(mContext, data.getEndpoint(), data.getAccessKeySecret(), data.getAccessKeyId(), data.getBucketName(), data.getUploadUrl(),data.getSecurityToken());
                uploadImg(uploadArgumentBeans);
            }

            @Override
            public void fail(OssParamViewData ossParamViewData, String message) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }

        });
    }
}
