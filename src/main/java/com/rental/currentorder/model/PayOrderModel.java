/*
 * Loads and re-prices the payment details of the current rental order for the pay screen, and
 * reports the result to an OnGetDataListener on the Android main thread. requestDetails runs the
 * pay-details request and the coupon-offer request in parallel and zips them into one full
 * PayRentalOrderViewData. requestCalculationAgain re-prices the order after the user picks a
 * coupon, HK coin use or minimum amount, and fills only the amount-related fields. Both methods
 * resolve the order id and city from shared preferences, and may write the order id, with order
 * type 2, into the static AppContext fields.
 */
package com.rental.currentorder.model;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.model.data.V4PayConsumeData;
import com.rental.currentorder.view.data.PayRentalOrderViewData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.RemoveOrderCardEventCommand;
import com.rental.theme.model.BaseModel;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class PayOrderModel extends BaseModel {
    /**
     * 上下文
     */
    private AppBaseActivity baseActivity;

    public PayOrderModel(Context context) {
        super(context);
        this.context = context;
        // The cast fails with ClassCastException unless the context is an AppBaseActivity;
        // baseActivity is needed to close the screen when no order id can be found.
        baseActivity = (AppBaseActivity) context;
    }

    /**
     * 订单详情
     *
     * @param listener
     */
    public void requestDetails(String vehicleModelId, String orderId,
                               final OnGetDataListener<PayRentalOrderViewData> listener) {
        // An empty caller id falls back to the cached "cache_orderId" preference, and that id is
        // then recorded in AppContext with order type 2.
        if (TextUtils.isEmpty(orderId)) {
            orderId = (String) SharePreferencesUtil.get(context, "cache_orderId", "");
            AppContext.orderId = orderId;
            AppContext.orderType = 2;
        }
        // With no id from either source, the user sees a notice, the activity closes and a
        // RemoveOrderCardEventCommand is posted; the listener is never called on this path.
        if (TextUtils.isEmpty(orderId)) {
            new JMessageNotice(context, context.getString(R.string.order_missed)).show();
            baseActivity.finish();
            EventBus.getDefault().post(new RemoveOrderCardEventCommand());
            return;
        }

        // City resolution: "order_city_id" first, then "local_city_id", then the default "1"; with
        // neither stored, the request is sent with cityId "1".
        String orderCity = SharePreferencesUtil.get(context, "order_city_id", "").toString();
        if (TextUtils.isEmpty(orderCity)) {
            orderCity = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("cityId", orderCity); // 订单所在市id
        // The "vehicleModeId" key is always sent, as an empty string when no model id was given.
        if (!TextUtils.isEmpty(vehicleModelId)) {
            /*主动获取优惠券列表*/
            params.put("vehicleModeId", vehicleModelId);
        } else {
            params.put("vehicleModeId", "");
        }
        Observable<RentalPayDetails> zipObservable = api.getRentalPayDetails(params);
        // The coupon request gets vehicleModelId exactly as received, even when it is null or
        // empty, unlike the params map above.
        Observable<CouponsOfferData> couponsOfferDataObservable = api.requestCouponsOfferWithPackage(vehicleModelId);
        // zip emits only after both requests have produced a value; an error in either request, or
        // an exception thrown inside this combiner, goes to onError.
        Observable<PayRentalOrderViewData> payRentalOrderViewDataObservable = Observable.zip(zipObservable, couponsOfferDataObservable, new Func2<RentalPayDetails, CouponsOfferData, PayRentalOrderViewData>() {
            @Override
            public PayRentalOrderViewData call(RentalPayDetails details, CouponsOfferData couponsOfferData) {
                // The questionnaire id and answer flag are stored globally in AppContext as a side
                // effect of building the view data.
                AppContext.questionnaireId = details.getPayload().getQuestionnaireId();
                AppContext.answerFlag = details.getPayload().getAnswerFlag();
                PayRentalOrderViewData data = new PayRentalOrderViewData();
                // The two helper classes fill their parts of data from details first; the setters
                // below then add the remaining fields, with numeric amounts stored in their
                // String.valueOf form.
                new V4PayConsumeData(data).fillData(details);
                new V4PayCouponData(data).fillData(details);
                data.setPaymentChannelGroup(details.getPayload().getPaymentChannelGroup());
                data.setAerUsed(details.getPayload().getAerUseFlag());    //是否使用空调费用
                data.setAerCost(String.valueOf(details.getPayload().getAerCost())); //空调费用
                data.setDispatchFee(String.valueOf(details.getPayload().getDispatchFee())); //车辆调度费
                data.setDispatchRuleFlag(details.getPayload().getDispatchRuleFlag());  //是否短租调度规则
                data.setFragranceCostFlag(details.getPayload().getFragranceCostFlag());
                data.setFragranceCost(String.valueOf(details.getPayload().getFragranceCost()));
                data.setCouponAmount(String.valueOf(details.getPayload().getCouponAmount()));
                data.setFinalCost(String.valueOf(details.getPayload().getFinalCost()));
                data.setScaleZeroFlag(details.getPayload().isScaleZeroFlag());
                data.setCouponId(details.getPayload().getCouponId()); //默认使用的优惠券id
                data.setMinimumCharge(details.getPayload().getMinimumCharge());
                // The coupon list comes from the second zipped request, not from the pay-details
                // payload.
                data.setCouponsOfferData(couponsOfferData); //优惠券列表
                data.setTestDriveCommented(details.getPayload().getTestDriveCommented());
                data.setTestDriveConfirmDialogContent(details.getPayload().getTestDriveConfirmDialogContent());
                data.setTestDriveDiscountTip(details.getPayload().getTestDriveDiscountTip());
                data.setBusinessType(details.getPayload().getBusinessType());
                data.setTestDriveCommentDiscount(details.getPayload().getTestDriveCommentDiscount());
                return data;
            }
        });
        payRentalOrderViewDataObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayRentalOrderViewData>() {
                    // onCompleted is empty, so the listener receives only success or fail, never
                    // complete.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure becomes fail(null, "") with no server message; the
                        // exception is only printed.
                        e.printStackTrace();
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(PayRentalOrderViewData payRentalOrderViewData) {
                        listener.success(payRentalOrderViewData);
                    }
                });
    }

    /**
     * 订单费用重新计算
     *
     * @param couponStr    优惠券id,
     * @param hkCoinIsUsed 是否使用HK币,
     * @param checked      最低金额,
     * @param listener     回调
     */
    public void requestCalculationAgain(String couponStr, boolean hkCoinIsUsed, double checked,
                                        final OnGetDataListener<PayRentalOrderViewData> listener) {
        // A stored "share_car_id" takes precedence over "cache_orderId"; unlike requestDetails, an
        // empty id is not rejected and is still sent.
        String orderId;
        if (EmptyUtils.isNotEmpty(SharePreferencesUtil.get(context, "share_car_id", ""))) {
            orderId = SharePreferencesUtil.get(context, "share_car_id", "").toString();
        } else {
            orderId = (String) SharePreferencesUtil.get(context, "cache_orderId", "");
        }
        String orderCity = SharePreferencesUtil.get(context, "order_city_id", "").toString();
        if (TextUtils.isEmpty(orderCity)) {
            orderCity = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        // AppContext is overwritten on every call, whichever preference supplied the id.
        AppContext.orderId = orderId;
        AppContext.orderType = 2;
        // Raw Map: every value put below is a String.
        Map params = new HashMap();
        params.put("orderId", orderId);
        params.put("cityId", orderCity);
        // couponId is left out of the request entirely rather than being sent empty.
        if (!TextUtils.isEmpty(couponStr)) params.put("couponId", couponStr);
        // The HK coin choice is encoded as "1" when used and "0" when not.
        if (hkCoinIsUsed) {
            params.put("isUseHkCoin", "1");
        } else {
            params.put("isUseHkCoin", "0");
        }
        // The double becomes its Java string form, so 15 is sent as "15.0" and 0 as "0.0".
        params.put("minAmount", checked + "");

        // The result is a partial view data: only coupon, coin, final-cost and test-drive fields
        // are set, and every other field keeps the PayRentalOrderViewData default.
        api.requestRentalPayAmount(params).map(new Func1<RentalPayDetails, PayRentalOrderViewData>() {
            @Override
            public PayRentalOrderViewData call(RentalPayDetails details) {
                PayRentalOrderViewData data = new PayRentalOrderViewData();
                data.setCouponId(details.getPayload().getCouponId());
                data.setCouponCount(details.getPayload().getCouponNum());
                data.setCouponNumDesc(details.getPayload().getCouponNumDesc());
                data.setCoinCount(details.getPayload().getHkCoin());

                data.setCouponAmount(String.valueOf(details.getPayload().getCouponAmount()));
                data.setHkCoinAmount(String.valueOf(details.getPayload().getHkCoinAmount()));

                data.setFinalCost(String.valueOf(details.getPayload().getFinalCost()));
                data.setTestDriveCommented(details.getPayload().getTestDriveCommented());
                data.setTestDriveCommentDiscount(details.getPayload().getTestDriveCommentDiscount());
                return data;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayRentalOrderViewData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // As in requestDetails, errors, including exceptions thrown in the map
                        // function, reach the listener as fail(null, "").
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(PayRentalOrderViewData payRentalOrderViewData) {
                        listener.success(payRentalOrderViewData);
                    }
                });
    }
}
