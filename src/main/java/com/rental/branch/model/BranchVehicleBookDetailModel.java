/*
 * Makes the booking-detail network calls for a branch vehicle and reports each result to an
 * OnGetDataListener on the Android main thread. Each method builds an observable from the
 * inherited api, runs it on the io scheduler and observes it on the main thread. onNext checks the
 * response and calls success or fail, and onError calls fail with a null object. Only
 * requestVehicleDetail combines two requests, zipping vehicle detail and valuation rules into one
 * VehicleDetailBookData. The valuation calls also send the current city id read from shared
 * preferences.
 */
package com.rental.branch.model;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BookPayOrderData;
import com.soltevio.netmodule.bean.branch.BookTimeRuleData;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BookVehicleDetailData;
import com.soltevio.netmodule.bean.order.LastOrderPreLicensingData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.code.ServerCode;
import com.rental.branch.data.VehicleDetailBookData;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class BranchVehicleBookDetailModel extends BaseModel {


    public BranchVehicleBookDetailModel(Context context) {
        super(context);
    }


    /**
     * Calls success only after both requests return and the pair, its detail and its rules are all
     * non-empty. If either request fails, or any part is empty, it fails with the inner-error
     * message.
     */
    public void requestVehicleDetail(String vehicleId, String valuationId,
                                     final OnGetDataListener<VehicleDetailBookData> listener) {
        Observable<BookVehicleDetailData> detailDataObservable = api.requestBookVehicleDetail(vehicleId);

        // Reads the saved city id, which defaults to an empty string when none was stored.
        // toString turns the stored value into the query parameter.
        String id = SharePreferencesUtil.get(context,"switch_city_id","").toString();
        Observable<BookValuationRuleData> ruleDataObservable = api.requestBookValuationRule(vehicleId,
                valuationId,id );
        // zip pairs the first emission of each request, so the combined value comes only after
        // both have responded. An error in either one goes to onError.
        Observable<VehicleDetailBookData> vehicleDetailBookDataObservable = Observable.zip(detailDataObservable, ruleDataObservable,
                new Func2<BookVehicleDetailData, BookValuationRuleData, VehicleDetailBookData>() {
                    @Override
                    public VehicleDetailBookData call(BookVehicleDetailData vehicleDetailData, BookValuationRuleData ruleData) {
                        return new VehicleDetailBookData(vehicleDetailData, ruleData);
                    }
                });

        vehicleDetailBookDataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VehicleDetailBookData>() {
                    // Left empty, so this method never calls listener.complete, whether the
                    // request succeeds or fails.
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, ServerCode.CODE_INNER_ERROR.getMessage());
                    }

                    @Override
                    public void onNext(VehicleDetailBookData vehicleDetailBookData) {
                        if (EmptyUtils.isNotEmpty(vehicleDetailBookData) &&
                                EmptyUtils.isNotEmpty(vehicleDetailBookData.getVehicleDetailData()) &&
                                EmptyUtils.isNotEmpty(vehicleDetailBookData.getRuleData())) {
                            listener.success(vehicleDetailBookData);
                        } else {
                            listener.fail(null, ServerCode.CODE_INNER_ERROR.getMessage());
                        }
                    }
                });
    }


    /**
     * Succeeds with the rule payload list when it is non-empty. An empty payload fails with the
     * server description, and a network error fails with an empty message.
     */
    public void requestBookValuationRule(String vehicleId, String valuationId,
                                          final OnGetDataListener<List<BookValuationRuleData.PayloadBean>> listener) {
        String id = SharePreferencesUtil.get(context,"switch_city_id","").toString();
        Observable<BookValuationRuleData> ruleDataObservable = api.requestBookValuationRule(vehicleId,
                valuationId, id);
        ruleDataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookValuationRuleData>() {
                    @Override
                    public void onCompleted() {
                        // An Observer gets onNext before onCompleted, so listener.complete follows
                        // success or fail. After onError it is not called.
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(BookValuationRuleData bookValuationRuleData) {
                        if (EmptyUtils.isNotEmpty(bookValuationRuleData) &&
                                EmptyUtils.isNotEmpty(bookValuationRuleData.getPayload())) {
                            listener.success(bookValuationRuleData.getPayload());
                        } else {
                            // A null response gives an empty message; otherwise the server
                            // description is passed on.
                            listener.fail(null, bookValuationRuleData == null ? "" : bookValuationRuleData.getDescription());
                        }
                    }
                });

    }


    /**
     * Follows the same flow as requestBookValuationRule, but for booking time rules and without a
     * city id.
     */
    public void requestBookTimeRule(String vehicleId, final OnGetDataListener<List<BookTimeRuleData.PayloadBean>> listener) {
        Observable<BookTimeRuleData> ruleDataObservable = api.requestBookTimeRule(vehicleId);
        ruleDataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookTimeRuleData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(BookTimeRuleData bookTimeRuleData) {
                        if (EmptyUtils.isNotEmpty(bookTimeRuleData) &&
                                EmptyUtils.isNotEmpty(bookTimeRuleData.getPayload())) {
                            listener.success(bookTimeRuleData.getPayload());
                        } else {
                            listener.fail(null, bookTimeRuleData == null ? "" : bookTimeRuleData.getDescription());
                        }
                    }
                });

    }


    /**
     * Besides a non-empty payload, the response code must equal CODE_SUCCESS. On failure the
     * response itself goes to fail, so the caller can read its code and description.
     */
    public void toBookPay(Map<String, String> params, final OnGetDataListener<BookPayOrderData> listener) {
        Observable<BookPayOrderData> payOrderDataObservable = api.toBookPay(params);
        payOrderDataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookPayOrderData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(BookPayOrderData payOrderData) {
                        if (EmptyUtils.isNotEmpty(payOrderData) &&
                                EmptyUtils.isNotEmpty(payOrderData.getPayload()) &&
                                payOrderData.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                            listener.success(payOrderData);
                        } else {
                            listener.fail(payOrderData, payOrderData == null ? "" : payOrderData.getDescription());
                        }
                    }
                });
    }

    /**
     * Checks the last order's pre-licensing status with the same payload and code rules as
     * toBookPay, and passes the response to fail when either check fails.
     */
    public void lastOrderPreLicensingStatus(final OnGetDataListener<LastOrderPreLicensingData> listener){
        Observable<LastOrderPreLicensingData> payOrderDataObservable = api.lastOrderPreLicensingStatus();
        payOrderDataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LastOrderPreLicensingData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(LastOrderPreLicensingData lastOrderPreLicensingData) {
                        if (EmptyUtils.isNotEmpty(lastOrderPreLicensingData) &&
                                EmptyUtils.isNotEmpty(lastOrderPreLicensingData.getPayload()) &&
                                lastOrderPreLicensingData.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                            listener.success(lastOrderPreLicensingData);
                        } else {
                            listener.fail(lastOrderPreLicensingData, lastOrderPreLicensingData == null ? "" : lastOrderPreLicensingData.getDescription());
                        }

                    }
                });


    }
}
