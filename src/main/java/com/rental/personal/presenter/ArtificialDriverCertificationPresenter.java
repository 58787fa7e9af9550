/*
 * Submits the front and back photos of a driver certificate for manual review. submit stores the
 * certificate id and request id, then fetches OSS credentials, builds an OssUploadUtil and walks
 * the photo list. Network-path photos are counted at once, and local ones are uploaded under a
 * fresh uuid and counted when their upload succeeds. When the count equals the list size, the
 * certificate id and both URLs are submitted. Upload failures go through the handler to hide
 * loading and show a network error, and they report the error to the activity.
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
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.R;
import com.rental.personal.bean.UploadArgumentBean;
import com.rental.personal.model.ArtificialDriverCertificationModel;
import com.rental.personal.tools.CommonUtils;
import com.rental.personal.view.IArtificialDriverCertificationView;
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
 * 人工审核的车证认证模块（重新更新和认证）
 */
public class ArtificialDriverCertificationPresenter {
    private Context mContext;
    private ArtificialDriverCertificationModel artificialDriverCertificationModel;
    private IArtificialDriverCertificationView contentView;
    /**
     * Message what 1 is sent by an upload failure. Returning false still lets the Handler's own
     * handleMessage run.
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

    public ArtificialDriverCertificationPresenter(Context context, IArtificialDriverCertificationView contentView) {
        this.mContext = context;
        this.contentView = contentView;
        artificialDriverCertificationModel = new ArtificialDriverCertificationModel(context);
    }

    /**
     * Loads the previously submitted certificate info and passes its payload to showView. A
     * failure shows the network error.
     */
    public void getDriverCredentialInfo() {
        contentView.showLoading();
        artificialDriverCertificationModel.getDriverCredentialInfo(new OnGetDataListener<ArtificialDriverCertificationSubmittedData>() {
            @Override
            public void success(ArtificialDriverCertificationSubmittedData driverCredentialInformationBean) {
                contentView.hideLoading();
                contentView.showView(driverCredentialInformationBean.getPayload());
            }

            @Override
            public void fail(ArtificialDriverCertificationSubmittedData data, String message) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }
        });

    }

    /**
     * Called once, when the batch counter reaches the list size. It sends the id from submit and
     * the URLs from uploadImg. Any successful response is reported as submitted, without a status
     * check.
     */
    private void submitDriverCardInfo() {
        artificialDriverCertificationModel.submitCredentialInfoWithDriver(mCertificateId, frontPhotoUrl, backPhotoUrl, submitRequestId, new OnGetDataListener<UploadDriveInfoData>() {
            @Override
            public void success(UploadDriveInfoData uploadDriveInfoData) {
                contentView.hideLoading();
                contentView.submitCredentialInfoWithCardSuccess();
            }

            @Override
            public void fail(UploadDriveInfoData data, String message) {
                contentView.hideLoading();
                contentView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Counts the finished items of one batch. A new instance per uploadImg call keeps counts
     * separate between submits.
     */
    class OssCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        private List<UploadArgumentBean> uploadArgumentBeans;
        private int callBackCount;

        public OssCompletedCallback(List<UploadArgumentBean> uploadArgumentBeans) {
            this.uploadArgumentBeans = uploadArgumentBeans;
            callBackCount = 0;
        }

        /**
         * Synchronized so that the network-path branch and the upload callbacks can both
         * increment. Only the call that reaches the list size returns true: with 2 photos, the
         * second call.
         */
        private synchronized boolean countAndCheck() {
            callBackCount++;
            return callBackCount == uploadArgumentBeans.size();
        }

        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
            // A successful upload counts toward the batch, and only the final one submits.
            if (countAndCheck()) {
                submitDriverCardInfo();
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
            // Being checked second, the service exception overrides errorInfo and supplies the
            // reported error code.
            if (e1 != null) {
                // 服务异常
                e1.printStackTrace();
                errorInfo = e1.toString();
                errorCode = e1.getErrorCode();
                responseCodeFlag = true;
            }

            // Hides loading and shows the error through the handler rather than calling the view from this callback.
            handler.sendEmptyMessage(1);
            // The event is reported with the service code when available, and with "-1" for
            // client-side failures.
            if (responseCodeFlag) {
                contentView.getAppBaseActivity().uploadResponseBehavior(
                        "1002011006", submitRequestId, errorCode, errorInfo, "");
            } else {
                contentView.getAppBaseActivity().uploadResponseBehavior(
                        "1002011006", submitRequestId, "-1", errorInfo, "");
            }
        }
    }

    /**
     * The shared batch counter, replaced on each uploadImg call.
     */
    private OssCompletedCallback ossCompletedCallback;
    /**
     * The front and back URLs are filled by uploadImg and read by submitDriverCardInfo.
     */
    private String frontPhotoUrl;
    private String backPhotoUrl;
    /**
     * Created in requestOssParam's success, so it exists before uploadImg runs.
     */
    private OssUploadUtil ossUploadUtil;

    private void uploadImg(final List<UploadArgumentBean> uploadArgumentBeans) {
        // Reset so that URLs from an earlier submit are not sent again.
        frontPhotoUrl = null;
        backPhotoUrl = null;
        ossCompletedCallback = new OssCompletedCallback(uploadArgumentBeans);

        // Items are emitted on the io scheduler, and call runs on the main thread.
        Observable.from(uploadArgumentBeans).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UploadArgumentBean>() {
            @Override
            public void call(UploadArgumentBean uploadArgumentBean) {
                // A null item shows a notice and does not count toward the batch.
                if (uploadArgumentBean == null) {
                    new JMessageNotice(mContext, mContext.getResources().getString(R.string.net_error));
                    return;
                }

                // 网络路径的图片无需上传，直接计数
                String uuid = CommonUtils.getUuid();
                if (uploadArgumentBean.getCode() == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
                    if (uploadArgumentBean.isNetPath()) {
                        frontPhotoUrl = uploadArgumentBean.getPath();
                        if (ossCompletedCallback.countAndCheck()) {
                            submitDriverCardInfo();
                        }
                        return;
                    } else {
                        // The URL is the oss_upload_url format applied to the util's upload URL,
                        // with the uuid appended.
                        frontPhotoUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + uuid;
                    }
                } else if (uploadArgumentBean.getCode() == PhotoCoverType.TAKE_BACK_CODE.getCode()) {
                    if (uploadArgumentBean.isNetPath()) {
                        backPhotoUrl = uploadArgumentBean.getPath();
                        if (ossCompletedCallback.countAndCheck()) {
                            submitDriverCardInfo();
                        }
                        return;
                    } else {
                        backPhotoUrl = String.format(mContext.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + uuid;
                    }
                } else {
                    // Codes other than front and back are skipped without an upload or a count.
                    return;
                }
                // The upload result comes back to ossCompletedCallback.
                ossUploadUtil.uploadFileToOss(uuid, uploadArgumentBean.getPath(), ossCompletedCallback);
            }
        });

    }

    private String submitRequestId;
    private int mCertificateId;

    /**
     * Stores the certificate id and request id used by the submit and by failure reports, then
     * starts the credential request.
     */
    public void submit(List<UploadArgumentBean> uploadArgumentBeans, int certificateId, String submitRequestId) {
        this.mCertificateId = certificateId;
        this.submitRequestId = submitRequestId;
        requestOssParam(uploadArgumentBeans);
    }

    /**
     * Shows loading, fetches OSS credentials and starts the uploads on success. On failure it
     * hides loading and shows the network error.
     */
    private void requestOssParam(final List<UploadArgumentBean> uploadArgumentBeans) {
        contentView.showLoading();
        artificialDriverCertificationModel.requestOssParam(new OnGetDataListener<OssParamViewData>() {
            @Override
            public void success(OssParamViewData data) {
                ossUploadUtil = new OssUploadUtil(mContext, data.getEndpoint(), data.getAccessKeySecret(), data.getAccessKeyId(),
                        data.getBucketName(), data.getUploadUrl(),data.getSecurityToken());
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
