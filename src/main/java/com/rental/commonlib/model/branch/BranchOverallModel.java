/*
 * Fetches two kinds of branch data off the main thread and delivers them on the main thread. One
 * is a branch's overall pictures, reduced to a list of BranchOverallPicture; the other is a rental
 * shop's detail payload, passed on unchanged. Both report success and failure the same way: a
 * success() with data, a fail() with the response code as text, or a fail() with an empty string
 * when the request itself errors. complete() is forwarded after the stream finishes.
 */
package com.rental.commonlib.model.branch;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.BranchDetailData;
import com.soltevio.netmodule.bean.branch.BranchOverallData;
import com.soltevio.netmodule.bean.order.reservation.ReservationRentalShopData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.commonlib.data.branch.BranchOverallPicture;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BranchOverallModel extends BaseModel {
    public BranchOverallModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<List<BranchOverallPicture>> callback, String branchId) {
        api.getOverall(branchId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BranchOverallData>() {
                    @Override
                    public void onCompleted() {
                        callback.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.fail(null, "");
                    }

                    @Override
                    public void onNext(BranchOverallData branchOverallData) {
                        // The payload is normalised by InitDataUtil before convertData reads URLs
                        // from it.
                        if (isRequestSuccess(branchOverallData)) {
                            InitDataUtil.convertData(branchOverallData.getPayload());
                            callback.success(convertData(branchOverallData));
                        } else {
                            callback.fail(null, Integer.toString(branchOverallData.getCode()));
                        }
                    }
                });
    }

    /**
     * Accepts a response only when it is non-null and its code maps to ServerCode.CODE_SUCCESS.
     */
    private boolean isRequestSuccess(BranchOverallData bean) {
        return JudgeNullUtil.isObjectNotNull(bean) && ServerCode.get(bean.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     * Each payload entry becomes one picture carrying only its URL, in payload order. A null URL
     * is first replaced by "" on the payload entry itself. For example, three entries whose third
     * URL is null give three pictures, the third with URL "". An empty payload gives an empty
     * list, which BranchOverViewCallBackImpl reports as no photos.
     */
    private List<BranchOverallPicture> convertData(BranchOverallData data) {
        List<BranchOverallPicture> pictureList = new ArrayList<>();
        // The payload is cast through a raw List to read it as PayLoad entries; this cast is
        // unchecked.
        for (BranchOverallData.PayLoad pay : (List<BranchOverallData.PayLoad>) (List) data.getPayload()) {
            if (!JudgeNullUtil.isObjectNotNull(pay.getUrl())){
                pay.setUrl("");
            }
            BranchOverallPicture picture = new BranchOverallPicture();
            picture.setUrl(pay.getUrl());
            pictureList.add(picture);
        }
        return pictureList;
    }

    /**
     * Unlike request(), this takes the id first and the listener second, and it skips the
     * InitDataUtil conversion.
     */
    public void requestBranchDetail(String rentalId, final OnGetDataListener<ReservationRentalShopData> onGetDataListener) {
        api.getBranchDetailData(rentalId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BranchDetailData>() {
                    @Override
                    public void onCompleted() {
                        onGetDataListener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty code marks a request error, the same convention request() uses.
                        onGetDataListener.fail(null, "");
                    }

                    @Override
                    public void onNext(BranchDetailData branchDetailData) {
                        if (isRequestSuccess(branchDetailData)) {
                            onGetDataListener.success(branchDetailData.getPayload());
                        } else {
                            onGetDataListener.fail(null, Integer.toString(branchDetailData.getCode()));
                        }

                    }
                });
    }
}
