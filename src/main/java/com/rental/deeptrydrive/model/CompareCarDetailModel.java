/*
 * Each method issues one call through the inherited api, runs it on the io scheduler, delivers on
 * the main thread and passes the reply to the caller's listener through DeepTryDriveObserver. The
 * methods share no state and can be called in any order. The observer is given an extractor:
 * getPayload where the reply wraps a PayloadBean, and the identity t -> t where the listener takes
 * the reply type itself.
 */
package com.rental.deeptrydrive.model;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.EmptyIntegerData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A comparison review of two series: reading one, the template to write one, and saving it; the
 * head-icon check and the WeChat binding that writing a review may ask for.
 */
public class CompareCarDetailModel extends BaseModel {

    /** The app's third-party type of WeChat. */
    static final String THIRD_PARTY_WECHAT = "1";

    public CompareCarDetailModel(Context context) {
        super(context);
    }

    /**
     * This method and requestCompareCarEditDetail yield the same PayloadBean type, so one listener
     * can serve both; they differ only in the endpoint and in the id they send.
     */
    public void requestCompareCarDetail(String commentId, OnGetDataListener<CompareCarDetailData.PayloadBean> listener) {
        api.deepTryDriveCompareCarDetail(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<CompareCarDetailData, CompareCarDetailData.PayloadBean>(listener, CompareCarDetailData::getPayload));
    }

    public void requestCompareCarEditDetail(String sid, OnGetDataListener<CompareCarDetailData.PayloadBean> listener) {
        api.deepTryDriveCompareCarEditDetail(sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<CompareCarDetailData, CompareCarDetailData.PayloadBean>(listener, CompareCarDetailData::getPayload));
    }

    public void checkHeadIcon(OnGetDataListener<EmptyIntegerData> listener) {
        api.checkHeadIcon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<EmptyIntegerData, EmptyIntegerData>(listener, t -> t));
    }

    /**
     * The request body is passed through as the caller built it; this model does not inspect it.
     */
    public void submitCompareCarEditDetail(RequestBody body, OnGetDataListener<EmptyData> listener) {
        api.submitCompareCarEditDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<EmptyData, EmptyData>(listener, t -> t));
    }

    /**
     * The code argument is sent unchanged along with THIRD_PARTY_WECHAT, which
     * DeepDriveCarReviewsModel reuses, so both bindings send the same type.
     */
    public void bindWX(String code, OnGetDataListener<EmptyData> listener) {
        api.thirdBind(code, THIRD_PARTY_WECHAT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<EmptyData, EmptyData>(listener, t -> t));
    }
}
