/*
 * Builds RentalOrderViewData with the start rental shop's name and the vehicle number from a
 * current rental order response and reports it to the listener. Nested checks guard each level, so
 * a missing shop, vehicle or field gives "" rather than an exception.
 */
package com.rental.popularize.model.observer;

import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.popularize.view.data.RentalOrderViewData;

import rx.Observer;

public class RentalObserver implements Observer<CurrentOrderRentalData> {
    private OnGetDataListener<RentalOrderViewData> listener;

    public RentalObserver(OnGetDataListener<RentalOrderViewData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Stream errors report null data and an empty message.
        listener.fail(null, "");
    }

    @Override
    public void onNext(CurrentOrderRentalData currentOrderRentalData) {
        // Only a successful response reaches listener.success from onNext; any other gets fail.
        if (isRequestSuccess(currentOrderRentalData)) {
            // A new view data object is built for each successful response.
            RentalOrderViewData viewData = new RentalOrderViewData();
            viewData.setRentalShopName(isHaveRentalShopName(currentOrderRentalData) ? currentOrderRentalData.getPayload().getStartRentalShop().getName() : "");
            // The vehicle number is "" when the vehicle or its number is missing.
            viewData.setVno(isHaveVno(currentOrderRentalData) ? currentOrderRentalData.getPayload().getVehicle().getVno() : "");
            listener.success(viewData);
        } else {
            // Unlike ChargeObserver, a non-success response passes null data to fail.
            listener.fail(null, "");
        }
    }

    private boolean isRequestSuccess(CurrentOrderRentalData currentOrderRentalData) {
        // Success needs a non-null response and payload and code 0; the helpers below rely on this
        // to call getPayload() without a null check.
        return JudgeNullUtil.isObjectNotNull(currentOrderRentalData) && JudgeNullUtil.isObjectNotNull(currentOrderRentalData.getPayload()) && currentOrderRentalData.getCode() == 0;
    }

    private boolean isHaveRentalShop(CurrentOrderRentalData currentOrderRentalData) {
        return JudgeNullUtil.isObjectNotNull(currentOrderRentalData.getPayload().getStartRentalShop());
    }

    private boolean isHaveRentalShopName(CurrentOrderRentalData currentOrderRentalData) {
        // The shop null check comes first and short-circuits, so getName() is never called on a
        // null shop.
        return isHaveRentalShop(currentOrderRentalData) && JudgeNullUtil.isObjectNotNull(currentOrderRentalData.getPayload().getStartRentalShop().getName());
    }

    /**
     * 检验是否有车辆信息
     */
    private boolean isHaveVehicle(CurrentOrderRentalData currentOrderRentalData) {
        return JudgeNullUtil.isObjectNotNull(currentOrderRentalData.getPayload().getVehicle());
    }

    /**
     * 检验是否有车牌号
     */
    private boolean isHaveVno(CurrentOrderRentalData currentOrderRentalData) {
        // The vehicle check short-circuits before getVno(), so a null vehicle yields false.
        return isHaveVehicle(currentOrderRentalData) && JudgeNullUtil.isObjectNotNull(currentOrderRentalData.getPayload().getVehicle().getVno());
    }
}
