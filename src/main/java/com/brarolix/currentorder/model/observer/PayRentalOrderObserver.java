/*
 * Rx observer that turns a pay-order response into PayRentalOrderViewData and reports it to an
 * OnGetDataListener. onNext checks the response for a non-null body, a payload and a success
 * server code. It then builds view data through PayDataManager's consume and coupon fills. Invalid
 * responses and stream errors both call fail with a null response and an empty message.
 * onCompleted forwards to the listener's complete.
 */
package com.brarolix.currentorder.model.observer;

import com.soltevio.netmodule.bean.order.PayRentalOrderData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.currentorder.model.data.PayDataManager;
import com.brarolix.currentorder.view.data.PayRentalOrderViewData;

import rx.Observer;

public class PayRentalOrderObserver implements Observer<PayRentalOrderData> {

    /**
     * Holds the last built view data and stays null until a valid response arrives; getViewData
     * returns it.
     */
    private PayRentalOrderViewData viewData;
    private OnGetDataListener<PayRentalOrderViewData>  listener;

    public PayRentalOrderObserver(OnGetDataListener<PayRentalOrderViewData>  listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null,"");
    }

    @Override
    public void onNext(PayRentalOrderData netData) {
        if(isRequestSuccess(netData)){
            viewData = new PayDataManager()
                        .build()
                        .fillConsumeData(netData)
                        .fillCouponData(netData);
            listener.success(viewData);
        }else{
            listener.fail(null,"");
        }
    }

    public boolean isRequestSuccess(PayRentalOrderData netData) {
        // The null checks short-circuit before getCode, so a null response or payload fails
        // without being read further.
        return isDataSuccess(netData) && ServerCode.get(netData.getCode()) == ServerCode.CODE_SUCCESS;
    }

    public boolean isDataSuccess(PayRentalOrderData netData) {
        return JudgeNullUtil.isObjectNotNull(netData) && JudgeNullUtil.isObjectNotNull(netData.getPayload());
    }

    public PayRentalOrderViewData getViewData() {
        return viewData;
    }

}
