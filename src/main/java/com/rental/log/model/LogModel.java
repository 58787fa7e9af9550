/*
 * Network requests for log uploading, each run on the IO scheduler with its result delivered on
 * the Android main thread. requestOssParam fetches the object store parameters and hands them to
 * an OssParamObserver that reports to the caller's listener. uploadVehicleControlRecords posts a
 * JSON body and maps the reply onto the listener's success, fail and complete callbacks.
 */
package com.rental.log.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.model.BaseModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests for the log uploads: the object store parameters for log files, and the batch upload
 * of vehicle control records.
 */
public class LogModel extends BaseModel {

    public LogModel(Context context) {
        super(context);
    }

    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        api.getAliOssParam()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssParamObserver(listener));
    }

    /**
     * content is the JSON array of records; success only on a success code.
     */
    public void uploadVehicleControlRecords(String content, final OnGetDataListener<EmptyData> listener) {
        // The string goes out unchanged as a UTF-8 JSON body; it is not checked or parsed here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        api.uploadVehicleControlRecord(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        // RxJava 1 calls onCompleted only after a normal end, so complete follows
                        // success or fail but never onError.
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error on the stream reports fail with null data and an empty
                        // message, which tells it apart from a reply the server rejected.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(EmptyData data) {
                        // A reply that arrives but fails the base model's success check still goes
                        // to fail, carrying the reply so the caller can read it.
                        if (isRequestSuccess(data)) {
                            listener.success(data);
                        } else {
                            listener.fail(data, "");
                        }
                    }
                });
    }
}
