/*
 * Drives a feedback form: it tracks checked tags, selected photos and typed text to enable or dim
 * the submit button, and on submit sends the feedback with any photos attached. Submitting runs
 * submitAction, then model.requestOssParam, then OssParamListener.success, which builds
 * ossUploadUtil and calls startUploadData. With photos, each one is compressed and uploaded on an
 * io thread, and uploadOSSCompletedCallback posts the feedback once every upload has succeeded;
 * with no photos the feedback is posted directly. setFromPageSource must be called before any text
 * change or submit, because setSubmitButton and initParam dereference feedbackFromSource.
 */
package com.brarolix.feedback.presenter;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.soltevio.netmodule.bean.system.FeedBackParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.aliyunoss.OssParamViewData;
import com.prilanex.theme.component.aliyunoss.OssUploadUtil;
import com.prilanex.theme.enu.FeedbackFromSource;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.currentorder.model.BookOrderModel;
import com.brarolix.feedback.activity.FeedBackActivity;
import com.brarolix.feedback.model.ChargeOrderModel;
import com.brarolix.feedback.model.FeedBackModel;
import com.brarolix.feedback.model.RentalOrderModel;
import com.brarolix.feedback.presenter.listener.BookDataListener;
import com.brarolix.feedback.presenter.listener.ChargeDataListener;
import com.brarolix.feedback.presenter.listener.FeedBackDataListener;
import com.brarolix.feedback.presenter.listener.RentalDataListener;
import com.brarolix.feedback.uitls.CommonUtils;
import com.brarolix.feedback.uitls.ImageCompressUtil;
import com.brarolix.feedback.view.data.IssueUploadCheckBoxData;
import com.brarolix.feedback.view.impl.FeedBackViewImpl;
import com.yhy.feedback.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedBackPresenter {
    /**
     * Public, but within this class it is only ever reset to zero in startUploadData.
     */
    public int compressCount;
    /**
     * Counts successful uploads for the current submission; reaching selectedPhotos.size() is what
     * triggers posting the feedback. It is reset in startUploadData.
     */
    private int callBackCount;
    private FeedBackViewImpl view;
    private FeedBackModel model;
    /**
     * Rebuilt by initParam on every submission and read later by the upload callback, so it holds
     * whichever submission started last.
     */
    private FeedBackParam param;//反馈信息
    private OssUploadUtil ossUploadUtil;
    private ChargeOrderModel chargeOrderModel;
    private RentalOrderModel rentalOrderModel;
    private BookOrderModel bookOrderModel;
    private FeedBackActivity activity;
    private FeedbackFromSource feedbackFromSource;
    /**
     * Replaced with the activity's list in startUploadData; its size is the number of upload
     * successes to wait for.
     */
    private List<String> selectedPhotos = new ArrayList<String>();
    /**
     * One URL per photo, appended just before that photo is uploaded and sent with the feedback as
     * its picture list.
     */
    private List<String> photosURLs = new ArrayList<String>();
    /**
     * With isSelectPhoto and isInputIssue, combined with OR to decide whether submit is enabled in
     * issue-upload mode.
     */
    private boolean isCheckedTag;
    private boolean isSelectPhoto;
    private boolean isInputIssue;
    private String orderId;
    private String sourceType;
    /**
     * The last list passed to checkCheckedTag, kept so handleTagContent can prefix the checked
     * titles to the content.
     */
    private List<IssueUploadCheckBoxData> issueUploadCheckBoxDatas;
    private Action1<Object> submitAction;
    /**
     * The Handler uses the looper of the thread that builds the presenter, so what 1 lets the OSS
     * failure callback hide the loading view on that thread. Returning false still passes the
     * message on to Handler.handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                view.hideLoading();
            }
            return false;
        }
    });

    /**
     * Models get the application context; initClick runs here so getSubmitAction returns a
     * non-null action right after construction.
     */
    public FeedBackPresenter(FeedBackActivity activity, FeedBackViewImpl view) {
        this.activity = activity;
        this.view = view;
        this.model = new FeedBackModel(activity.getApplicationContext());
        this.chargeOrderModel = new ChargeOrderModel(activity.getApplicationContext());
        this.rentalOrderModel = new RentalOrderModel(activity.getApplicationContext());
        this.bookOrderModel = new BookOrderModel(activity.getApplicationContext());
        this.initClick();
    }

    public void setFromPageSource(FeedbackFromSource source) {
        this.feedbackFromSource = source;
    }

    /**
     * Order lookups only forward to the models; each listener wraps the view, which receives the
     * result.
     */
    public void requestRental(String orderId) {
        rentalOrderModel.request(new RentalDataListener(view), orderId);
    }

    public void requestCharge(String orderId) {
        chargeOrderModel.request(new ChargeDataListener(view), orderId);
    }

    public void requestBookOrderDetail() {
        bookOrderModel.request(new BookDataListener(view));
    }

    /**
     * 处理输入文字改变
     */
    public void dealTextChange() {
        view.getContentEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the button after every edit, including deletions down to an empty
                // field.
                setSubmitButton();
            }
        });
    }

    /**
     * Only the issue-upload and feedback sources change the button; any other source code leaves
     * it as it is. Example: in issue-upload mode with no tag, no photo and text "a", isInputIssue
     * is true, so the button is enabled; in feedback mode only the text counts.
     */
    private void setSubmitButton() {
        isInputIssue = view.getContentEditText().getText().toString().length() > 0;
        if (feedbackFromSource.getCode() == FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode()) {
            boolean isEnable = isCheckedTag || isSelectPhoto || isInputIssue;
            changeSubmitButton(isEnable);
        } else if (feedbackFromSource.getCode() == FeedbackFromSource.FROM_FEEDBACK.getCode()) {
            changeSubmitButton(isInputIssue);
        }
    }


    /**
     * Dimming to 0.3 alpha goes with setClickable(false), so a disabled button looks and acts
     * inactive.
     */
    public void changeSubmitButton(boolean isEnable) {
        view.getSubmitButton().setClickable(isEnable);
        if (isEnable) {
            view.getSubmitButton().setAlpha(1);
        } else {
            view.getSubmitButton().setAlpha(0.3f);
        }
    }

    private void initClick() {
        submitAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Whitespace-only content is treated as empty; it is accepted only when a tag is
                // checked or a photo is selected, otherwise a notice is shown and nothing is sent.
                String content = view.getContent();
                if ("".equals(content.trim())) {
                    //图片为空或选填
                    if (!isCheckedTag && !isSelectPhoto) {
                        JMessageNotice notice = new JMessageNotice(activity, activity.getResources().getString(R.string.please_input_feedback));
                        notice.show();
                        return;
                    }
                }
                // Loading shows before the OSS parameter request, because every photo upload needs
                // those parameters first.
                view.showLoading();
                model.requestOssParam(new OssParamListener());
            }
        };
    }

    private String getVerson() {
        PackageManager packageManager = activity.getPackageManager();
        String verion;
        try {
            // Reads this app's own versionName; a NameNotFoundException is rethrown unchecked as
            // IllegalArgumentException.
            verion = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
            return verion;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The Object parameter passed to the action is ignored.
     */
    public Action1<Object> getSubmitAction() {
        return submitAction;
    }

    /**
     * A new util replaces the old one on each successful parameter response; uploads and the photo
     * URL prefix both read it.
     */
    public void creatOssUploadUtil(OssParamViewData viewData) {
        ossUploadUtil = new OssUploadUtil(activity, viewData.getEndpoint(), viewData.getAccessKeySecret(), viewData.getAccessKeyId(), viewData.getBucketName(), viewData.getUploadUrl(), viewData.getSecurityToken());
    }

    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> uploadOSSCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // Only successful uploads advance the count. Example: with 3 photos the third success
            // makes callBackCount 3 and posts the feedback with all 3 URLs.
            Log.e("feedback", "start_upload++++" + callBackCount);
            callBackCount++;
            if (callBackCount == selectedPhotos.size()) {
                Log.e("feedback", "upload_complete");
                model.request(new FeedBackDataListener(view), param, photosURLs);
            }
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Either exception may be null, so each is checked before logging.
            if (clientException != null) {
                clientException.printStackTrace();
                Log.e("feedback", "oss_upload_error" + clientException.getMessage());
            }
            if (serviceException != null) {
                Log.e("ErrorCode", serviceException.getErrorCode());
                Log.e("RequestId", serviceException.getRequestId());
                Log.e("HostId", serviceException.getHostId());
                Log.e("RawMessage", serviceException.getRawMessage());
            }
            // A failed upload does not increment callBackCount; it only hides the loading view via
            // the handler.
            handler.sendEmptyMessage(1);
        }
    };

    private void startUploadData() {
        // Counters and the URL list are reset before initParam, so a new submission starts clean.
        selectedPhotos = activity.getSelectedPhotos();
        photosURLs.clear();
        callBackCount = 0;
        compressCount = 0;
        Log.e("feedback", "pre_upload");
        initParam();
        if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
            // Observable.from emits each path in turn on an io thread, so the compression and
            // upload work below runs off the main thread.
            Observable.from(selectedPhotos).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(String photoPath) {
                    String uuid = CommonUtils.getUuid();
                    // The same uuid becomes the tail of the stored URL and the object key for
                    // uploadFileToOss, which ties each URL to its uploaded file.
                    String url = String.format(activity.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + uuid;
                    photosURLs.add(url);
                    Log.e("feedback", "compress_start++++");
                    // Compression runs in this callback, which subscribeOn places on an io
                    // thread.
                    String targetPath = ImageCompressUtil.compressImage(photoPath, photoPath, 100);
                    Log.e("feedback", "compress_end++++");
                    File file = new File(targetPath);
                    // A failure while reading the file size for the log is caught, so the upload
                    // still goes ahead.
                    try {
                        Log.e("feedback", "image_file_size++++" + ImageCompressUtil.getFileSize(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ossUploadUtil.uploadFileToOss(uuid, targetPath, uploadOSSCompletedCallback);
                }
            });
        } else {
            // With no photos the picture list is null and the feedback is posted at once.
            view.showLoading();
            model.request(new FeedBackDataListener(view), param, null);
        }
    }

    private void initParam() {
        param = new FeedBackParam();
        param.setTitle(view.getTitle());
        // Checked tag titles come before the typed text. Example: tags "A" and "B" checked with
        // text "x" give "A，B，x".
        param.setContent(handleTagContent() + view.getContent());
        param.setAppVersion(getVerson());
        param.setType(feedbackFromSource.getCode()+"");
        // Vehicle number, rental shop and order id are added only when AppContext.isMainCard is
        // false; the order id also has to pass CommonUtils.isEmptyAndNone. sourceType is set in
        // every case.
        if (!AppContext.isMainCard) {
            param.setVno(view.getVno());
            param.setRentalShopName(view.getRentalShop());
            if (!CommonUtils.isEmptyAndNone(orderId)) {
                param.setSourceId(orderId);
            }
        }
        param.setSourceType(sourceType);
    }

    /**
     * Receives the OSS parameter result: success sets up the upload util and starts uploading, and
     * failure shows the network error view.
     */
    class OssParamListener implements OnGetDataListener<OssParamViewData> {
        @Override
        public void success(OssParamViewData data) {
            Log.e("feedback", "oss_parameter_return_success");
            creatOssUploadUtil(data);
            startUploadData();
        }

        @Override
        public void fail(OssParamViewData data, String errorMsg) {
            view.showNetError();
        }

        @Override
        public void complete() {

        }
    }

    /**
     * 检查是否有选择标签，回调中处理提交键的可点击状态
     */
    public void checkCheckedTag(List<IssueUploadCheckBoxData> checkedTag) {
        // An empty list leaves isCheckedTag false. The button is recomputed with the issue-upload
        // rule no matter which source is set.
        issueUploadCheckBoxDatas = checkedTag;
        isCheckedTag = false;
        for (IssueUploadCheckBoxData data : checkedTag) {
            if (data.isChecked()) {
                isCheckedTag = true;
            }
        }
        changeSubmitButton(isCheckedTag || isSelectPhoto || isInputIssue);
    }

    /**
     * 是否有候选图片，回调中处理提交键的可点击状态
     */
    public void checkHavePhoto(List<String> photos) {
        // Stores whether any photo is selected as judged by CommonUtils.isEmpty, then recomputes
        // the button the same way.
        isSelectPhoto = !CommonUtils.isEmpty(photos);
        changeSubmitButton(isCheckedTag || isSelectPhoto || isInputIssue);
    }

    /**
     * Stored only for initParam to copy into the next submission's parameters.
     */
    public void setSourceIdAndType(String sourceId, String type) {
        orderId = sourceId;
        sourceType = type;
    }

    public String handleTagContent() {
        // Returns "" when the list is null or empty or nothing is checked; otherwise every checked
        // title is followed by a full-width comma, trailing one included.
        StringBuilder sb = new StringBuilder();
        if (!CommonUtils.isEmpty(issueUploadCheckBoxDatas)) {
            for (IssueUploadCheckBoxData datum : issueUploadCheckBoxDatas) {
                if (datum.isChecked()) {
                    sb.append(datum.getTitle() + "，");
                }
            }
        }
        return sb.toString();
    }
}
