/*
 * Requests a rental cost estimate for a vehicle and valuation and reports the estimated cost to a
 * listener on the main thread. Only non-empty ids, time and mileage go into the query map, while
 * the two flags are always sent as 1 or 0. singleCalculateSubscriber tracks the latest single
 * request, so a new single request cancels the previous one and only the newest reaches its
 * listener.
 */
package com.rental.branch.model;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.RentalCostValuationData;
import com.soltevio.netmodule.bean.order.CalculateRentalCostParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName RentalDiscountPreposeModel
 * @Description 租金估值 数据支持
 */
public class RentalDiscountPreposeModel extends BaseModel {

    /**
     * Subscriber of the latest single request. Non-single requests never set or clear it.
     */
    private Subscriber<RentalCostValuationData> singleCalculateSubscriber = null;

    public RentalDiscountPreposeModel(Context context) {
        super(context);
    }


    public void calculateValuationCost(CalculateRentalCostParam data,
                                                           boolean isSingleRequest,
                                                           final OnGetDataListener<BranchVehicleListData.EstimatedCostVO> listener) {


        // Unsubscribing the previous single request drops its pending response. For example, after
        // two quick single calls A then B, only B's listener is called; A's listener gets no
        // success, fail or complete.
        if (isSingleRequest && singleCalculateSubscriber != null) {
            singleCalculateSubscriber.unsubscribe();
            singleCalculateSubscriber = null;
        }

        Map<String, String> maps = new HashMap<>();

        if (!TextUtils.isEmpty(data.getVehicleId())) {
            maps.put("vehicleId", data.getVehicleId());
        }
        if (!TextUtils.isEmpty(data.getValuationId())) {
            maps.put("valuationId", data.getValuationId());
        }
        if (!TextUtils.isEmpty(data.getSpendsTime())) {
            maps.put("time", data.getSpendsTime());
        }
        if (!TextUtils.isEmpty(data.getMileage())) {
            maps.put("mileage", data.getMileage());
        }

        // The flags are sent even when false, unlike the optional fields above.
        if (data.isAerChoice()) {
            maps.put("aerUseFlag", "1");
        } else {
            maps.put("aerUseFlag", "0");
        }

        if (data.isUserEstimated()) {
            // 用户自己估计的公里数
            maps.put("userEstimated", "1");
        } else {
            maps.put("userEstimated", "0");
        }

        Observable<RentalCostValuationData> rentalCostObservable =
                api.calculateValuationCost(maps);
        Subscriber<RentalCostValuationData> rentalCostValuationModelSubscriber =
                new Subscriber<RentalCostValuationData>() {

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(RentalCostValuationData rentalCostValueModel) {


                        // isRequestSuccess comes from BaseModel. A response it rejects fails with
                        // an empty message and without its payload.
                        if (isRequestSuccess(rentalCostValueModel)) {
                            listener.success(rentalCostValueModel.getPayload());
                        } else {
                            listener.fail(null, "");
                        }
                    }
                };

        // Saved before subscribing, so the next single call can cancel this one while it is still
        // in flight.
        if (isSingleRequest) {
            singleCalculateSubscriber = rentalCostValuationModelSubscriber;
        }
        rentalCostObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(rentalCostValuationModelSubscriber);
    }


}
