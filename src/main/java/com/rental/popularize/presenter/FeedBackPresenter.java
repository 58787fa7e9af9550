/*
 * Drives the feedback screen. It enables the submit button from three flags (tag checked, photo
 * selected, text entered), and on submit sends the feedback, uploading photos first if any. On
 * submit, submitAction validates the input, shows loading and requests upload credentials.
 * OssParamListener.success then builds the upload helper and calls startUploadData. That method
 * builds the FeedBackParam and either sends it straight away or compresses and uploads each photo.
 * The upload callback sends the feedback once its success count equals the photo count.
 * setFromPageSource must be called before text edits or submit, because setSubmitButton and
 * initParam read feedbackFromSource.
 */
package com.rental.popularize.presenter;

import android.content.pm.PackageInfo;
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
import com.rental.popularize.R;
import com.rental.popularize.activity.FeedBackActivity;
import com.rental.popularize.model.BookOrderModel;
import com.rental.popularize.model.ChargeOrderModel;
import com.rental.popularize.model.FeedBackModel;
import com.rental.popularize.model.RentalOrderModel;
import com.rental.popularize.presenter.listener.BookDataListener;
import com.rental.popularize.presenter.listener.ChargeDataListener;
import com.rental.popularize.presenter.listener.FeedBackDataListener;
import com.rental.popularize.presenter.listener.RentalDataListener;
import com.rental.popularize.utils.CommonUtils;
import com.rental.theme.utils.ImageCompressUtil;
import com.rental.popularize.view.data.IssueUploadCheckBoxData;
import com.rental.popularize.view.impl.FeedBackViewImpl;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.theme.enu.FeedbackFromSource;
import com.rental.theme.setting.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedBackPresenter {

    private FeedBackViewImpl view;
    private FeedBackModel model;

    private ChargeOrderModel chargeOrderModel;
    private RentalOrderModel rentalOrderModel;
    private BookOrderModel bookOrderModel;
    /**
     * These three flags are combined with OR for the issue-upload source, and each is updated by
     * its own check method.
     */
    private boolean isCheckedTag;
    private boolean isSelectPhoto;
    private boolean isInputIssue;
    private FeedBackActivity activity;
    /**
     * Replaced by the activity's current list at the start of every upload.
     */
    private List<String> selectedPhotos = new ArrayList<>();
    /**
     * Filled with one URL per photo in processing order, then sent with the feedback.
     */
    private List<String> photosURLs = new ArrayList<>();
    private FeedBackParam param;
    private OssUploadUtil ossUploadUtil;
    /**
     * The list last given to checkCheckedTag; handleTagContent builds the content prefix from it.
     */
    private List<IssueUploadCheckBoxData> issueUploadCheckBoxDatas;
    /**
     * orderId and sourceType are set by setSourceIdAndType and read by initParam.
     */
    private String orderId;
    private String sourceType; //source type
    private FeedbackFromSource feedbackFromSource; //反馈来源

    /**
     * All four models use the application context. initClick runs here so that getSubmitAction
     * never returns null after construction.
     */
    public FeedBackPresenter(FeedBackActivity activity, FeedBackViewImpl view) {
        this.activity = activity;
        this.view = view;
        model = new FeedBackModel(activity.getApplicationContext());
        chargeOrderModel = new ChargeOrderModel(activity.getApplicationContext());
        rentalOrderModel = new RentalOrderModel(activity.getApplicationContext());
        bookOrderModel = new BookOrderModel(activity.getApplicationContext());
        initClick();
    }

    /**
     * 设置反馈来源
     */
    public void setFromPageSource(FeedbackFromSource feedbackFromSource) {
        this.feedbackFromSource = feedbackFromSource;
    }

    /**
     * Each request gets a new listener wrapping the view, which receives the order details.
     */
    public void requestRental(String payOrderId) {
        rentalOrderModel.request(new RentalDataListener(view), payOrderId);
    }

    public void requestCharge(String chargOrderId) {
        chargeOrderModel.request(new ChargeDataListener(view), chargOrderId);
    }

    public void requestBookOrderDetail() {
        bookOrderModel.request(new BookDataListener(view));
    }

    /**
     * Registers a watcher so that every edit re-evaluates the submit button.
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
                setSubmitButton();
            }
        });
    }

    private void setSubmitButton() {
        // Any non-empty text, including whitespace only, counts as input here.
        isInputIssue = view.getContentEditText().getText().toString().length() > 0 ? true : false;

        // For issue uploads any of the three flags enables submit; for general feedback only text
        // does. Any other source code leaves the button as it is.
        if (feedbackFromSource.getCode() == FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode()) {
            if (isCheckedTag || isSelectPhoto || isInputIssue) {
                changeSubmitButton(true);
            } else {
                changeSubmitButton(false);
            }
        } else if (feedbackFromSource.getCode() == FeedbackFromSource.FROM_FEEDBACK.getCode()) {
            if (isInputIssue) {
                changeSubmitButton(true);
            } else {
                changeSubmitButton(false);
            }
        }
    }

    /**
     * A disabled button is both unclickable and dimmed to 30% opacity.
     */
    public void changeSubmitButton(boolean isEnable) {
        view.getSubmitButton().setClickable(isEnable);
        if (isEnable) {
            view.getSubmitButton().setAlpha(1.0f);
        } else {
            view.getSubmitButton().setAlpha(0.3f);
        }
    }

    private Action1<Object> submitAction;

    private void initClick() {
        submitAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Whitespace-only text counts as empty, so submit is refused only when there is no
                // text, no checked tag and no photo.
                if ("".equals(view.getContent().trim()) && !isCheckedTag && !isSelectPhoto) {
                    new JMessageNotice(activity, activity.getResources().getString(R.string.please_input_feedback)).show();
                    return;
                }
                view.showLoading();
                //申请OSS上传权限信息
                model.requestOssParam(new OssParamListener());
            }

        };
    }

    /**
     * Built when the presenter is constructed, so it runs on the looper of the constructing
     * thread. Message 1, sent by the upload failure callback, hides the loading view on that
     * thread.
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
     * 获取应用当前版本号
     */
    private String getVerson() {

        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is rethrown unchecked, so a failure here ends the submit in
            // initParam.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 获取oss秘钥回调
     */
    class OssParamListener implements OnGetDataListener<OssParamViewData> {

        @Override
        public void success(OssParamViewData data) {
            Log.e("feedback", "oss_parameter_return_success");
            // The upload helper must exist before startUploadData, which reads its upload URL and
            // uploads through it.
            creatOssUploadUtil(data);
            startUploadData();
        }

        @Override
        public void fail(OssParamViewData ossParamViewData, String message) {
            view.showNetError();
        }

        @Override
        public void complete() {

        }
    }

    public Action1<Object> getSubmitAction() {
        return submitAction;
    }

    public void creatOssUploadUtil(OssParamViewData data) {
        ossUploadUtil = new OssUploadUtil(activity,
                data.getEndpoint(),
                data.getAccessKeySecret(),
                data.getAccessKeyId(),
                data.getBucketName(),
                data.getUploadUrl(),
                data.getSecurityToken());
    }

    /**
     * onSuccess is synchronized, so concurrent completions increment the counter one at a time.
     * Example: with 3 photos, the third success makes the count 3, which equals the list size, and
     * the feedback is sent.
     */
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> uploadOSSCompletedCallback
            = new
            OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public synchronized void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.e("feedback", "start_upload++++" + callBackCount);
                    callBackCount++;
                    if (callBackCount == selectedPhotos.size()) {
                        Log.e("feedback", "upload_complete");
                        model.request(
                                new FeedBackDataListener(view),
                                param, photosURLs);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                        Log.e("feedback", "oss_upload_error" + clientException.getMessage());
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                    // A failed upload only hides loading. The count never reaches the photo total,
                    // so no feedback is sent for this submit.
                    handler.sendEmptyMessage(1);
                }
            };
    private int callBackCount;

    private void startUploadData() {
        // The photo list is taken from the activity at submit time, not from the paths passed to
        // checkHavePhoto.
        selectedPhotos = activity.getSelectedPhotos();
        photosURLs.clear();
        // Resetting the counters lets a new submit after a failed upload count from zero.
        callBackCount = 0;
        compressCount = 0;
        Log.e("feedback", "pre_upload");
        // Runs before the branch, so both paths send a freshly built param.
        initParam();
        if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
            // Compression and upload start run on an io thread, one path at a time in list
            // order.
            Observable.from(selectedPhotos).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {

                            // The same uuid is the object key for the upload and the suffix of the
                            // stored URL, so each URL names its uploaded file.
                            String filePath = CommonUtils.getUuid();
                            photosURLs.add(String.format(activity.getResources().getString(R.string.oss_upload_url), ossUploadUtil.getmUploadurl()) + filePath);
                            Log.e("feedback", "compress_start++++");
                            // Source and output path are the same, and the returned path is the
                            // file that gets uploaded.
                            String comPath = ImageCompressUtil.compressImage(path, path, 100);
                            Log.e("feedback", "compress_end++++");
                            // A failure while reading the size for the log is caught, so the
                            // upload still proceeds.
                            try {
                                Log.e("feedback", "image_file_size++++" + ImageCompressUtil.getFileSize(new File(comPath)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ossUploadUtil.uploadFileToOss(filePath, comPath, uploadOSSCompletedCallback);

                        }
                    });
        } else {
            // With no photos, the feedback is sent directly with a null URL list.
            view.showLoading();
            model.request(
                    new FeedBackDataListener(view),
                    param, null);
        }
    }

    public int compressCount;

    /**
     * 初始化参数
     */
    private void initParam() {
        // A new param is built on each submit. The content is the checked tag titles followed by
        // the text, e.g. tags "A" and "B" with text "x" give "A，B，x".
        param = new FeedBackParam();
        param.setTitle(view.getTitle());
        String tagStr = handleTagContent();
        param.setContent(tagStr + view.getContent());
        param.setAppVersion(getVerson());
        // The source code is stored as a string, e.g. code 2 becomes "2".
        param.setType("" + feedbackFromSource.getCode());
        // Vehicle number, shop name and source id are set only when isMainCard is false, while
        // sourceType is always set.
        if (!AppContext.isMainCard) {
            param.setVno(view.getVno());
            param.setRentalShopName(view.getRentalShop());
            //--------------设置了orderId时作为sourceId---------------
            if (!CommonUtils.isEmptyAndNone(orderId)) {
                // Skipped when CommonUtils.isEmptyAndNone reports the orderId as empty.
                param.setSourceId(orderId);
            }
        }
        param.setSourceType(sourceType);
    }

    /**
     * Stores the list for handleTagContent and sets the tag flag if any box is checked; an empty
     * list clears it. The three-flag OR is applied whatever the feedback source.
     */
    public void checkCheckedTag(List<IssueUploadCheckBoxData> boxDatas) {
        this.issueUploadCheckBoxDatas = boxDatas;
        isCheckedTag = false;
        for (IssueUploadCheckBoxData box : boxDatas) {
            if (box.isChecked()) {
                isCheckedTag = true;
            }
        }
        if (isCheckedTag || isSelectPhoto || isInputIssue) {
            changeSubmitButton(true);
        } else {
            changeSubmitButton(false);
        }
    }

    public void checkHavePhoto(List<String> photosPath) {
        // A list that CommonUtils.isEmpty reports as empty clears the photo flag; any other list
        // sets it.
        isSelectPhoto = CommonUtils.isEmpty(photosPath) ? false : true;
        if (isCheckedTag || isSelectPhoto || isInputIssue) {
            changeSubmitButton(true);
        } else {
            changeSubmitButton(false);
        }
    }

    /**
     * 设置orderId和sourceType
     */
    public void setSourceIdAndType(String orderId, String sourceType) {
        this.orderId = orderId;
        this.sourceType = sourceType;
    }

    /**
     * Every checked title is followed by a full-width comma, so the result ends with one. A null
     * or empty list, or no checked box, gives "".
     */
    public String handleTagContent() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!CommonUtils.isEmpty(issueUploadCheckBoxDatas)) {
            for (IssueUploadCheckBoxData box : issueUploadCheckBoxDatas) {
                if (box.isChecked()) {
                    stringBuilder.append(box.getTitle() + "，");
                }
            }
        }
        return stringBuilder.toString();
    }

}
