/*
 * Uploads one local file to object storage, or posts vehicle-control records, both through
 * LogModel. For a file upload the caller first calls requestOssParam. Once parameters are passed
 * to createOssUploadUtil, it builds the upload helper and sends the file given to the constructor.
 * The shared completion callback deletes that file on success and only logs on failure, so the
 * file stays for a later attempt.
 */
package com.rental.log.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.model.LogModel;
import com.rental.log.util.CommonUtils;
import com.rental.log.util.FileUtil;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LogPresenter {
    private Context mContext;
    private LogModel logModel;
    /**
     * Reused by each uploadFile call and cleared first, so only the current path is emitted.
     */
    private ArrayList<String> mFilePaths = new ArrayList<>();
    /**
     * Null until createOssUploadUtil runs, and uploadFile depends on it being set.
     */
    private OssUploadUtil ossUploadUtil;
    private String filePath;

    public LogPresenter(Context context, String filePath) {
        mContext = context;
        this.filePath = filePath;
        logModel = new LogModel(context);
    }

    /**
     * 上传日志文件到oss
     */
    private void uploadFile(final String path) {
        mFilePaths.clear();
        mFilePaths.add(path);

        // The single path is emitted with work subscribed on the io scheduler and observed on the
        // main thread, so the upload call itself is made from the main thread.
        Observable.from(mFilePaths)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        String uuid = CommonUtils.getUuid();
                        // The stored object name is a fresh UUID plus .log, so each upload creates
                        // a new object instead of reusing a fixed name.
                        ossUploadUtil.uploadFileToOss(uuid + ".log", path, ossCompletedCallback);
                    }
                });
    }

    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        logModel.requestOssParam(listener);
    }

    public void createOssUploadUtil(OssParamViewData ossParamViewData) {
        // Credentials and bucket come from the fetched parameters. The upload of filePath starts
        // right away, so this call is what triggers sending the file.
        ossUploadUtil = new OssUploadUtil(mContext, ossParamViewData.getEndpoint(),
                ossParamViewData.getAccessKeySecret(), ossParamViewData.getAccessKeyId(), ossParamViewData.getBucketName(), ossParamViewData.getUploadUrl());
        uploadFile(filePath);
    }

    public void uploadVehicleControlRecords(String content, OnGetDataListener<EmptyData> listener) {
        logModel.uploadVehicleControlRecords(content, listener);
    }

    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback =
            new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.i("LogManager", "日志文件上传成功");
                    // Deleting the file after success means LogManager's next check finds none and
                    // stops its timer. A failed delete is simply not logged.
                    if (FileUtil.removeLocalLogFile(filePath)) {
                        Log.i("LogManager", "日志文件移除成功");
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    Log.i("LogManager", "日志文件上传失败");
                    // Either exception may be null, depending on whether the failure was local or
                    // reported by the service, hence the separate checks.
                    if (clientException != null){
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            };


}
