/*
 * Builds the data of the current-order card from a loaded order. The order's vehicle model id and
 * billing template id drive a coupon-offer request and a billing-rule request; when realTime is
 * set, the order's real-time request runs as well. zip joins the three replies into one
 * OrderInfoData, and V4NewOrderInfoConvert turns it into slide-list rows that reach the listener
 * on the main thread. Each side request turns its own failure into a placeholder value, so one
 * failed reply does not stop the card from being built.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.soltevio.netmodule.bean.order.BillingRuleData;
import com.soltevio.netmodule.bean.order.NewV4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.bean.order.OrderInfoData;
import com.soltevio.netmodule.bean.order.RentalOrderRealTimeInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.convert.V4NewOrderInfoConvert;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Completes a loaded current order with the coupon offer of its vehicle model and, for the
 * real-time variants, the order's real-time valuation, then converts it into the card's rows.
 * The return shop is part of the order itself (endBranchData), so the with/without end shop
 * variants load the same data.
 */
public class OrderInfoZipModel extends BaseModel {

    public OrderInfoZipModel(Context context) {
        super(context);
    }

    /**
     * Loads the card without real-time data.
     */
    public void requestWithOutEndShopV4(OnGetDataListener<List<BaseSlideListItemData>> listener, NewV4RentalCurrentOrderInfoData orderInfo) {
        request(listener, orderInfo, false);
    }

    /**
     * Sends realTime false, so it loads exactly what requestWithOutEndShopV4 loads.
     */
    public void requestWithEndShopV4(OnGetDataListener<List<BaseSlideListItemData>> listener, NewV4RentalCurrentOrderInfoData orderInfo) {
        request(listener, orderInfo, false);
    }

    /**
     * Adds the order's real-time data to the card.
     */
    public void requestWithRealTimeV4(OnGetDataListener<List<BaseSlideListItemData>> listener, NewV4RentalCurrentOrderInfoData orderInfo) {
        request(listener, orderInfo, true);
    }

    /**
     * Sends realTime true, so it loads exactly what requestWithRealTimeV4 loads.
     */
    public void requestWithRealTimeAndEndShopV4(OnGetDataListener<List<BaseSlideListItemData>> listener, NewV4RentalCurrentOrderInfoData orderInfo) {
        request(listener, orderInfo, true);
    }

    /**
     * zip emits only once every source has emitted an item. That is why each source gets an
     * onErrorReturn, and why the real-time slot always has a source, even when it is not wanted.
     */
    private void request(final OnGetDataListener<List<BaseSlideListItemData>> listener, final NewV4RentalCurrentOrderInfoData orderInfo, boolean realTime) {
        // A failed side request leaves its part empty: the order itself is still shown.
        Observable<CouponsOfferData> coupons = api.requestCouponsOfferWithPackage(vehicleModelId(orderInfo))
                .onErrorReturn(new Func1<Throwable, CouponsOfferData>() {
                    @Override
                    public CouponsOfferData call(Throwable throwable) {
                        // With no coupon offer, the order converts with null coupons.
                        return null;
                    }
                });
        // Without realTime, just(null) fills the first zip slot at once. Dropping it would leave
        // zip with nothing to pair, and the listener would never be called.
        Observable<RentalOrderRealTimeInfoData> realTimeInfo = realTime
                ? api.getRentalOrderRealTime().onErrorReturn(new Func1<Throwable, RentalOrderRealTimeInfoData>() {
                    @Override
                    public RentalOrderRealTimeInfoData call(Throwable throwable) {
                        return null;
                    }
                })
                : Observable.just((RentalOrderRealTimeInfoData) null);
        Observable<BillingRuleData> billingRule = api.getBillingRule(billingTemplateId(orderInfo))
                .onErrorReturn(new Func1<Throwable, BillingRuleData>() {
                    @Override
                    public BillingRuleData call(Throwable throwable) {
                        // A failed billing rule becomes a reply whose code is CODE_NO_DATA, not
                        // null, so the converter can tell "no rule" apart by its code.
                        BillingRuleData none = new BillingRuleData();
                        none.setCode(ServerCode.CODE_NO_DATA.getCode());
                        return none;
                    }
                });
        // The zip sources are real-time, coupons, billing rule, matching the order of the Func3
        // parameters. The OrderInfoData constructor takes the order, then billing, real-time and
        // coupons, in a different order.
        Observable.zip(realTimeInfo, coupons, billingRule, new Func3<RentalOrderRealTimeInfoData, CouponsOfferData, BillingRuleData, List<BaseSlideListItemData>>() {
            @Override
            public List<BaseSlideListItemData> call(RentalOrderRealTimeInfoData realTimeData, CouponsOfferData couponsOfferData, BillingRuleData billingRuleData) {
                return new V4NewOrderInfoConvert().convertData(new OrderInfoData(orderInfo, billingRuleData, realTimeData, couponsOfferData));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BaseSlideListItemData>>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only by an error the onErrorReturn steps do not catch, such as
                        // one thrown inside the conversion. The listener then gets no data and an
                        // empty message.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(List<BaseSlideListItemData> data) {
                        listener.success(data);
                    }
                });
    }

    /**
     * Returns "" if the payload, its vehicle data or its vehicle model data is null. For example,
     * a payload whose vehicleData is null gives "". The billing-rule request is still sent, with
     * that empty id.
     */
    private static String billingTemplateId(NewV4RentalCurrentOrderInfoData orderInfo) {
        if (orderInfo.getPayload() == null || orderInfo.getPayload().getVehicleData() == null
                || orderInfo.getPayload().getVehicleData().getVehicleModelData() == null) {
            return "";
        }
        return orderInfo.getPayload().getVehicleData().getVehicleModelData().getBillingTemplateId();
    }

    /**
     * Same null walk as billingTemplateId. A missing model gives "", and the coupon request still
     * goes out with it.
     */
    private static String vehicleModelId(NewV4RentalCurrentOrderInfoData orderInfo) {
        if (orderInfo.getPayload() == null || orderInfo.getPayload().getVehicleData() == null
                || orderInfo.getPayload().getVehicleData().getVehicleModelData() == null) {
            return "";
        }
        return orderInfo.getPayload().getVehicleData().getVehicleModelData().getVehicleModelId();
    }
}
