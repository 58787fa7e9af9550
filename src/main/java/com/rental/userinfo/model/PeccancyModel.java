/*
 * Wraps the violation endpoints: paged records, one record's detail, OSS upload parameters and the
 * proof submission. Except for the OSS call, every request goes through one private subscribe
 * helper. That helper runs the call on an io thread, reports on the main thread, and passes the
 * whole response to success or fail. Payload checks are left to the presenters.
 */
package com.rental.userinfo.model;

import android.content.Context;

import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.PeccancyDetailData;
import com.soltevio.netmodule.bean.user.PeccancyRecordListData;
import com.soltevio.netmodule.bean.user.PeccancySubmitData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The member's traffic violations: the records page by page (pages from 0), one record's detail,
 * the upload parameters for the handling proofs, and submitting the proofs.
 */
public class PeccancyModel extends BaseModel {

    public PeccancyModel(Context context) {
        super(context);
    }

    /**
     * The query map holds Integer values, unlike the String maps in the other paged models.
     */
    public void requestRecords(OnGetDataListener<PeccancyRecordListData> listener, int pageSize, int currentPage) {
        Map<String, Integer> query = new HashMap<>();
        query.put("currentPage", currentPage);
        query.put("pageSize", pageSize);
        subscribe(api.getPeccancy(query), listener);
    }

    public void requestDetail(OnGetDataListener<PeccancyDetailData> listener, long violationId) {
        // The response goes to the listener whole, and PeccancyDetailPresenter shows it as it
        // arrives.
        subscribe(api.getPeccancyDetailInfo(violationId), listener);
    }

    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        api.getAliOssParam()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssParamObserver(listener));
    }

    /**
     * The submit body carries the violation id and the proof list exactly as the caller passes
     * them, so each entry must already hold its uploaded image URL.
     */
    public void submit(long violationId, List<PeccancyDetailData.PayloadBean.HandleCertificateBean> proofs, OnGetDataListener<EmptyData> listener) {
        PeccancySubmitData data = new PeccancySubmitData();
        data.setViolationId(violationId);
        data.setHandleCertificate(proofs);
        subscribe(api.submitPeccancyDetail(data), listener);
    }

    /** Success with the whole response when its code is 0, else fail with it and its message. */
    private <T extends ResponseDataBean> void subscribe(Observable<T> call, final OnGetDataListener<T> listener) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onHandle(T t, String message) {
                        // No payload check is made here. A successful response with no payload
                        // still reaches success, which is why PeccancyPresenter checks the payload
                        // itself.
                        if (isRequestSuccess(t)) {
                            listener.success(t);
                        } else {
                            listener.fail(t, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Null data on a transport error lets callers tell a network failure from
                        // a server refusal, as PeccancyDetailPresenter does. No complete call
                        // follows, because onError ends the stream.
                        listener.fail(null, "");
                    }
                });
    }
}
