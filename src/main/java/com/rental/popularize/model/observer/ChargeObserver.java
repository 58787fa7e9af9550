/*
 * Turns a current charge order response into ChargeOrderViewData with rental shop and anchor
 * names, then reports success or failure to the listener.
 */
package com.rental.popularize.model.observer;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.popularize.view.data.ChargeOrderViewData;

import rx.Observer;

public class ChargeObserver implements Observer<CurrentChargeOrderData> {

    private OnGetDataListener<ChargeOrderViewData> listener;
    /**
     * Created once per observer and passed to listener.fail as well, still unfilled, when the
     * response is not a success.
     */
    private ChargeOrderViewData viewData;

    public ChargeObserver(OnGetDataListener<ChargeOrderViewData> listener) {
        this.listener = listener;
        viewData = new ChargeOrderViewData();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Transport errors report null data and an empty message.
        listener.fail(null, "");
    }

    @Override
    public void onNext(CurrentChargeOrderData currentChargeOrderData) {
        if (isRequestSuccess(currentChargeOrderData)) {
            // A missing rental shop name or anchor name becomes "" instead of null.
            viewData.setRentalShopName(isHaveRentalShopName(currentChargeOrderData) ? currentChargeOrderData.getPayload().getRentalShopName() : "");
            viewData.setAnchorName(isHaveAnchorName(currentChargeOrderData) ? currentChargeOrderData.getPayload().getAnchorName() : "");
            listener.success(viewData);
        } else {
            listener.fail(viewData, "");
        }
    }

    private boolean isRequestSuccess(CurrentChargeOrderData currentChargeOrderData) {
        // Success needs a non-null response, a non-null payload and code 0; checking the payload
        // here lets the name checks call getPayload() directly.
        return JudgeNullUtil.isObjectNotNull(currentChargeOrderData) && JudgeNullUtil.isObjectNotNull(currentChargeOrderData.getPayload()) && currentChargeOrderData.getCode() == 0;
    }

    private boolean isHaveRentalShopName(CurrentChargeOrderData currentChargeOrderData) {
        return JudgeNullUtil.isObjectNotNull(currentChargeOrderData.getPayload().getRentalShopName());
    }

    private boolean isHaveAnchorName(CurrentChargeOrderData currentChargeOrderData) {
        return JudgeNullUtil.isObjectNotNull(currentChargeOrderData.getPayload().getAnchorName());
    }

    public ChargeOrderViewData getViewData() {
        return viewData;
    }
}
