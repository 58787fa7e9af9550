/*
 * Fetches the review written for a test-drive order through the BaseModel api on an io thread. It
 * then delivers the result on the main thread through DeepTryDriveObserver, which passes on only
 * the payload of DeepTryDriveEvaluationDetailData.
 */
package com.rental.deeptrydrive.model;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.CommentResultBean;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveEvaluationDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one review of a test drive, by the order it was written for.
 */
public class DeepTryDriveEvaluationDetailModel extends BaseModel {

    public DeepTryDriveEvaluationDetailModel(Context context) {
        super(context);
    }

    /**
     * orderNo picks the order whose review is fetched. The listener gets success with the
     * CommentResultBean payload only when the server code maps to CODE_SUCCESS; otherwise it gets
     * fail with the server message, or an empty message on a thrown error.
     */
    public void request(String orderNo, OnGetDataListener<CommentResultBean> listener) {
        api.deepTryDriveEvaluationDetail(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<DeepTryDriveEvaluationDetailData, CommentResultBean>(listener, DeepTryDriveEvaluationDetailData::getPayload));
    }
}
