/*
 * Creates rental orders and loads two pieces of rental data, delivering every result to an
 * OnGetDataListener on the Android main thread. The two order methods fill a RentalOrder from the
 * chosen vehicle, billing template, branch and optional fragrance choice. They read the saved
 * phone number, serialize the order with Gson into a JSON body and post it through the api field
 * inherited from BaseModel. They differ only in the endpoint they call. The remaining methods
 * fetch a vehicle's valuation rule package and the last order's pre-licensing status, turning each
 * response into listener success or fail.
 */
package com.rental.branch.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.ValuationRulePackageData;
import com.soltevio.netmodule.bean.order.LastOrderPreLicensingData;
import com.soltevio.netmodule.bean.order.RentalOrder;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.enu.FragranceUseType;
import com.rental.branch.observer.RentalModelObserver;
import com.rental.branch.view.data.RentalOrderViewResult;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 租车
 * Model层
 */

public class RentalModel extends BaseModel {

    /**
     * Passes the context to BaseModel; the order methods later use that inherited context to read
     * the stored phone number.
     */
    public RentalModel(Context context) {
        super(context);
    }

    /**
     * Posts a normal rental order to askRental, with RentalModelObserver turning the reply into a
     * RentalOrderViewResult for the listener.
     */
    public void requestRental(final OnGetDataListener<RentalOrderViewResult> listener,
                              String vehicleId, int aerUseFlag, FragranceGridViewData fragranceData, FragranceGridViewData currentFragranceData, String billingTemplateId, String intentionBranchEid, String requestId) {
        RentalOrder newOrder = new RentalOrder();
        // The phone number comes from the "phoneNo" preference and falls back to an empty string,
        // so the order is sent even when none is stored.
        String phone = (String) SharePreferencesUtil.get(context, "phoneNo", "");
        newOrder.setPhoneNo(phone);
        newOrder.setSource("2");
        newOrder.setVehicleId(vehicleId);
        // The int flag is sent as text, so 1 becomes "1".
        newOrder.setAerUseFlag(String.valueOf(aerUseFlag));
        newOrder.setBillingTemplateId(billingTemplateId);
        newOrder.setIntentionBranchEid(intentionBranchEid);
        newOrder.setDelayTime(600);
        // A non-null fragranceData marks fragrance as used and copies its id and name; when it is
        // null the order is marked not used and currentFragranceData is ignored, even if it is
        // non-null.
        if (fragranceData != null) {
            newOrder.setFragranceUseFlag(FragranceUseType.FRAGRANCE_USE.getCode());
            if (fragranceData != null) {
                newOrder.setFragranceScent(fragranceData.getId());
                newOrder.setFragranceScentName(fragranceData.getName());
                // The cost rule id is set only when both fragrance objects are present; with only
                // fragranceData given, the scent is sent without a cost rule.
                if (currentFragranceData != null)
                    newOrder.setFragranceCostRuleId(currentFragranceData.getId());
            }
        } else {
            newOrder.setFragranceUseFlag(FragranceUseType.FRAGRANCE_NOT_USE.getCode());
        }


        Gson gson = new Gson();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        // Gson leaves null fields out of the JSON by default, so order fields that were never set
        // are absent from the body.
        RequestBody body = RequestBody.create(mediaType, gson.toJson(newOrder));
        Map<String, String> map = new HashMap<>();
        // The two headers are added only for a non-empty requestId; a null or "" id sends an empty
        // header map.
        if (!TextUtils.isEmpty(requestId)) {
            map.put("action-Id", "1022001011");
            map.put("request-id", requestId);
        }
        // The request runs on the io scheduler, and results are observed on the main thread so
        // listener callbacks can update views.
        api.askRental(map, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RentalModelObserver(listener));
    }

    /**
     * Builds the same order as requestRental from the same arguments but posts it to
     * askScanRentalWithPreAuth.
     */
    public void requestRentalWithScan(final OnGetDataListener<RentalOrderViewResult> listener,
                                      String vehicleId, int aerUseFlag, FragranceGridViewData fragranceData, FragranceGridViewData currentFragranceData, String billingTemplateId, String intentionBranchEid, String requestId) {
        RentalOrder newOrder = new RentalOrder();
        String phone = (String) SharePreferencesUtil.get(context, "phoneNo", "");
        newOrder.setPhoneNo(phone);
        newOrder.setSource("2");
        newOrder.setVehicleId(vehicleId);
        newOrder.setAerUseFlag(String.valueOf(aerUseFlag));
        newOrder.setBillingTemplateId(billingTemplateId);
        newOrder.setDelayTime(600);
        if (fragranceData != null) {
            newOrder.setFragranceUseFlag(FragranceUseType.FRAGRANCE_USE.getCode());
            if (fragranceData != null) {
                newOrder.setFragranceScent(fragranceData.getId());
                newOrder.setFragranceScentName(fragranceData.getName());
                if (currentFragranceData != null)
                    newOrder.setFragranceCostRuleId(currentFragranceData.getId());
            }
        } else {
            newOrder.setFragranceUseFlag(FragranceUseType.FRAGRANCE_NOT_USE.getCode());
        }
        // Setting the branch after the fragrance fields gives the same order object as
        // requestRental, which sets it earlier.
        newOrder.setIntentionBranchEid(intentionBranchEid);


        Gson gson = new Gson();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(mediaType, gson.toJson(newOrder));
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(requestId)) {
            map.put("action-Id", "1022001011");
            map.put("request-id", requestId);
        }
        api.askScanRentalWithPreAuth(map, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RentalModelObserver(listener));
    }


    /**
     * 重新加载计价规则 包
     *
     * @param obj
     * @param listener
     */
    public void reloadValuationRulePackage(BranchVehicleListData.BranchVehicleDetail obj, final OnGetDataListener<List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean>> listener) {
        // obj must be non-null. Its package id and state of charge are sent as strings; a package
        // id of 12 becomes "12".
        Map<String, String> map = new HashMap();
        map.put("valuationPackageId", String.valueOf(obj.getValuationPackageId()));
        map.put("soc", String.valueOf(obj.getSoc()));
        api.getValuationRulePackageById(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ValuationRulePackageData>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                // Network errors and unsuccessful replies both call fail(null, ""), so the
                // listener cannot tell them apart.
                listener.fail(null, "");
            }

            @Override
            public void onNext(ValuationRulePackageData data) {
                // isRequestSuccess is inherited from BaseModel. Only on success does the listener
                // receive the payload's rule list.
                if (isRequestSuccess(data)) {
                    listener.success(data.getPayload());
                } else {
                    listener.fail(null, "");
                }
            }
        });
    }

    /**
     * Unlike reloadValuationRulePackage, this uses BffBaseObserver, whose onHandle supplies a
     * message. An unsuccessful reply passes that message to fail instead of an empty string.
     */
    public void requestLastOrderPreLicensingStatus(final OnGetDataListener<LastOrderPreLicensingData.PayloadBean> listener) {
        api.lastOrderPreLicensingStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<LastOrderPreLicensingData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onHandle(LastOrderPreLicensingData data, String message) {
                        if (isRequestSuccess(data)) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, message);
                        }
                    }
                });
    }
}
