/*
 * Loads a V4 rental order by id through HistoryRentalOrderListModel and ties the subscription to
 * the view's CompositeSubscription. On a good response it stores the questionnaire id and answer
 * flag in AppContext and converts the payload into V4MyOrderRentalViewData for the view. The
 * payment check goes straight to the model. Loading is hidden in onCompleted or onError, while a
 * bad response in onNext shows the net error and leaves hiding to onCompleted.
 */
package com.rental.histotyorder.presenter;

import android.content.Context;

import com.rental.histotyorder.model.HistoryRentalOrderListModel;
import com.rental.histotyorder.view.IMyOrderRentalView;
import com.rental.histotyorder.view.data.V4MyOrderRentalViewData;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.FormatUtil;
import com.rental.theme.error.ServerCode;
import com.soltevio.netmodule.bean.order.RentalPaymentStatusData;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one finished or cancelled rental order (V4 data) into the detail view, and checks whether
 * a pending payment of it can be paid.
 */
public class MyOrderRentalPresenter {

    private IMyOrderRentalView view;
    private HistoryRentalOrderListModel model;

    public MyOrderRentalPresenter(Context context, IMyOrderRentalView view) {
        this.view = view;
        model = new HistoryRentalOrderListModel(context);
    }

    /**
     * On a bad response the view gets showNetError from onNext, then hideLoading and complete once
     * the stream completes. On a thrown error it gets hideLoading and showNetError but never
     * complete.
     */
    public void request(String orderId) {
        view.showLoading();
        view.getCompositeSubscription().add(model.getV4HistoryRentalOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<V4RentalCurrentOrderInfoData>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showNetError();
                    }

                    @Override
                    public void onNext(V4RentalCurrentOrderInfoData data) {
                        // Success needs a non-null response, a code equal to CODE_SUCCESS's code
                        // and a payload; anything else is shown as a network error.
                        if (data != null && data.getCode() == ServerCode.CODE_SUCCESS.getCode() && data.getPayload() != null) {
                            // The order's car report, which the detail asks for when it shows.
                            AppContext.questionnaireId = data.getPayload().getQuestionnaireId();
                            // These are static AppContext fields, so each load overwrites the
                            // values of the order loaded before it.
                            AppContext.answerFlag = data.getPayload().getAnswerFlag();
                            view.showViews(convert(data.getPayload()));
                        } else {
                            view.showNetError();
                        }
                    }
                }));
    }

    /**
     * Delegates to the model unchanged; the listener gets whatever the model reports.
     */
    public void checkPaymentEnable(String pushFeeId, OnGetDataListener<RentalPaymentStatusData> listener) {
        model.checkPaymentEnable(pushFeeId, listener);
    }

    /**
     * Copies the payload field by field. Nested parts (vehicle, vehicle model, branches, share
     * rule) are read only when non-null, so a missing part leaves its fields unset.
     */
    private static V4MyOrderRentalViewData convert(V4RentalCurrentOrderInfoData.PayloadBean p) {
        V4MyOrderRentalViewData d = new V4MyOrderRentalViewData();
        if (p.getVehicleData() != null) {
            d.setVno(p.getVehicleData().getVno());
            V4RentalCurrentOrderInfoData.VehicleModelData model = p.getVehicleData().getVehicleModelData();
            if (model != null) {
                d.setCarModel(model.getVehicleModelName());
                // A null colour becomes empty text, whereas the model name and picture url are
                // copied as they are.
                d.setCarColor(model.getVehicleColor() == null ? "" : model.getVehicleColor());
                d.setCarPicUrl(model.getPictureUrl());
            }
        }
        if (p.getStartBranchData() != null) d.setStartRentalShop(p.getStartBranchData().getName());
        if (p.getEndBranchData() != null) d.setEndRentalShop(p.getEndBranchData().getName());
        // Amounts go through money, so a null amount is formatted as "0" rather than passed on as
        // null.
        d.setTimeCostMoney(money(p.getTimeCost()));
        // Lists are set only when non-null, so a null list leaves the view data's own value in
        // place.
        if (p.getTimeSlotList() != null) d.setTimeSlotLists(p.getTimeSlotList());
        d.setMileageCost(p.getRunningMileage());
        if (p.getMileageCostDetail() != null) d.setMileageCostDetails(p.getMileageCostDetail());
        d.setMileageCostMoney(money(p.getMileageCost()));
        // A null shared deduction gives "0.00" directly; otherwise its toPlainString text is
        // formatted like the other amounts.
        d.setSharedDeductCost(p.getSharedDeductCost() == null ? "0.00" : money(p.getSharedDeductCost().toPlainString()));
        d.setSharedDeductDetail(p.getSharedDeductDetail());
        d.setConsumptions(money(p.getRentalCost()));
        d.setCouponMoney(money(p.getCouponAmount()));
        d.setCoinMoney(money(p.getHkcoin()));
        d.setDisbursement(money(p.getActualPayment()));
        // Operations are appended to the view data's own list rather than replacing it, so
        // getListAction must return a non-null list.
        if (p.getOperationList() != null) d.getListAction().addAll(p.getOperationList());
        d.setAerUseFlag(p.getAerUseFlag());
        d.setAerCost(money(p.getAerCost()));
        d.setDispatchRuleFlag(p.getDispatchRuleFlag());
        d.setDispatchFee(money(p.getDispatchFee()));
        d.setFragranceCostFlag(p.getFragranceCostFlag());
        d.setFragranceCost(money(p.getFragranceCost()));
        d.setBusinessType(p.getBusinessType());
        // A null UBI score flag becomes 0; the score, level name and url are copied as they are.
        d.setUbiScoreFlag(p.getUbiScoreFlag() == null ? 0 : p.getUbiScoreFlag());
        d.setUbiScore(p.getUbiScore());
        d.setUbiScoreLevelName(p.getUbiScoreLevelName());
        d.setUbiScoreH5Url(p.getUbiScoreH5Url());
        d.setMinimumCharge(p.getMinimumCharge());
        d.setValuationData(p.getValuationData());
        d.setPaymentInfo(p.getPaymentInfo());
        d.setTestDriveCommentDiscount(p.getTestDriveCommentDiscount());
        V4RentalCurrentOrderInfoData.OrderShareRuleResult share = p.getOrderShareRuleResult();
        // Share fields are set only when a share rule came with the order.
        if (share != null) {
            d.setOrderShareRuleId(share.getOrderShareRuleId());
            d.setShareUrl(share.getShareUrl());
            d.setShareTitle(share.getShareTitle());
            d.setShareDescription(share.getShareDescription());
            d.setShareImage(share.getShareImage());
            d.setShareWay(share.getShareWay());
            d.setHistoryOrderImageUrl(share.getHistoryOrderImageUrl());
        }
        return d;
    }

    private static String money(String value) {
        // Null becomes "0" before FormatUtil.formate applies the "0.00" pattern, so a missing
        // amount reads as zero.
        return FormatUtil.formate(value == null ? "0" : value, "0.00");
    }
}
