/*
 * Like CompareCarDetailModel, each method makes one api call on the io scheduler and delivers the
 * result on the main thread, and the methods keep no state between calls. Four of the five pass
 * the reply through DeepTryDriveObserver; requestOssParam uses OssParamObserver instead, which
 * hands the listener an OssParamViewData.
 */
package com.rental.deeptrydrive.model;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.EmptyIntegerData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.model.BaseModel;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reviewing a test drive: the review template of the order, the upload parameters for its
 * pictures, and saving it; the head-icon check and the WeChat binding as for a comparison.
 */
public class DeepDriveCarReviewsModel extends BaseModel {

    public DeepDriveCarReviewsModel(Context context) {
        super(context);
    }

    /**
     * The listener gets the PayloadBean unwrapped by getPayload, not the whole reply.
     */
    public void reviewConfiguration(String orderNo, OnGetDataListener<DeepDriveCarReviewsData.PayloadBean> listener) {
        api.reviewConfiguration(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<DeepDriveCarReviewsData, DeepDriveCarReviewsData.PayloadBean>(listener, DeepDriveCarReviewsData::getPayload));
    }

    /**
     * This listener's type differs from the rest: OssParamViewData comes from the theme's
     * aliyunoss component, not from the net module's beans.
     */
    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        api.getAliOssParam()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssParamObserver(listener));
    }

    /**
     * The body goes to the server as the caller built it.
     */
    public void submitEditReview(RequestBody body, OnGetDataListener<EmptyData> listener) {
        api.submitEditReview(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<EmptyData, EmptyData>(listener, t -> t));
    }

    /**
     * Same call and extractor as CompareCarDetailModel.checkHeadIcon; the whole EmptyIntegerData
     * reply reaches the listener.
     */
    public void checkHeadIcon(OnGetDataListener<EmptyIntegerData> listener) {
        api.checkHeadIcon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<EmptyIntegerData, EmptyIntegerData>(listener, t -> t));
    }

    /**
     * Borrows the package-private constant from CompareCarDetailModel, so both models send one
     * third-party type value for WeChat.
     */
    public void bindWX(String code, OnGetDataListener<EmptyData> listener) {
        api.thirdBind(code, CompareCarDetailModel.THIRD_PARTY_WECHAT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<EmptyData, EmptyData>(listener, t -> t));
    }
}
