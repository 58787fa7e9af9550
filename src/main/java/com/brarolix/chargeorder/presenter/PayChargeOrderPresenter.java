/*
 * Loads data for the pay-charge-order page. The constructor builds a PayChargeOrderModel from the
 * activity's application context. request shows the view's loading state, then asks the model for
 * data, with a PayChargeOrderDataListenerImpl wrapping the view to handle the reply. A payment
 * action can be stored and read back through the payCharge accessors.
 */
package com.brarolix.chargeorder.presenter;

import com.brarolix.chargeorder.activity.PayChargeOrderActivity;
import com.brarolix.chargeorder.model.PayChargeOrderModel;
import com.brarolix.chargeorder.presenter.listenerimpl.PayChargeOrderDataListenerImpl;
import com.brarolix.chargeorder.view.IPayChargeOrderView;
import com.brarolix.chargeorder.view.impl.PayChargeOrderViewImpl;
import com.brarolix.paymodule.fragment.SwitchPaymentFragment;

import rx.functions.Action1;

public class PayChargeOrderPresenter {

    private PayChargeOrderModel payChargeOrderModel;

    private IPayChargeOrderView chargeOrderView;

    private Action1<Object> payCharge;

    private SwitchPaymentFragment switchPaymentFragment;

    private PayChargeOrderViewImpl payChargeOrderView;

    private PayChargeOrderActivity payChargeOrderActivity;

    public PayChargeOrderPresenter(PayChargeOrderActivity payChargeOrderActivity, IPayChargeOrderView chargeOrderView){
        this.payChargeOrderActivity = payChargeOrderActivity;
        this.chargeOrderView = chargeOrderView;
        // The model receives the application context rather than the activity.
        payChargeOrderModel = new PayChargeOrderModel(payChargeOrderActivity.getApplicationContext());
    }

    public void request() {
        chargeOrderView.showLoading();
        payChargeOrderModel.request(new PayChargeOrderDataListenerImpl(chargeOrderView));
    }

    public Action1<Object> getPayCharge() {
        return payCharge;
    }

    public void setPayCharge(Action1<Object> payCharge) {
        this.payCharge = payCharge;
    }
}
