/*
 * Loads the data for the charge-order payment screen: request shows the view's loading state, then
 * asks the payment model to fetch, with a listener that reports back to the same view. The model
 * is built from the activity's application context. The pay action is only stored and handed back
 * here.
 */
package com.rental.chargeorder.presenter;

import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.chargeorder.model.PayChargeOrderModel;
import com.rental.chargeorder.presenter.listenerimpl.PayChargeOrderDataListenerImpl;
import com.rental.chargeorder.view.IPayChargeOrderView;
import com.rental.chargeorder.view.impl.PayChargeOrderViewImpl;
import com.rental.pay.fragment.SwitchPaymentFragment;

import rx.functions.Action1;

public class PayChargeOrderPresenter {
    private PayChargeOrderActivity payChargeOrderActivity;

    private IPayChargeOrderView chargeOrderView;

    private PayChargeOrderModel payChargeOrderModel;

    private PayChargeOrderViewImpl payChargeOrderView;

    private SwitchPaymentFragment switchPaymentFragment;

    private Action1<Object> payCharge;

    public PayChargeOrderPresenter(PayChargeOrderActivity payChargeOrderActivity, IPayChargeOrderView chargeOrderView) {
        this.payChargeOrderActivity = payChargeOrderActivity;
        this.chargeOrderView = chargeOrderView;
        payChargeOrderModel = new PayChargeOrderModel(payChargeOrderActivity.getApplicationContext());
    }

    /**
     * 网络请求
     *
     */
    public void request(){
        chargeOrderView.showLoading();
        payChargeOrderModel.request(new PayChargeOrderDataListenerImpl(chargeOrderView));
    }
    public Action1<Object> getPayCharge() {
        return payCharge;
    }

    /**
     * Stored for callers to read back through getPayCharge; nothing in this class invokes it.
     */
    public void setPayCharge(Action1<Object> payCharge) {
        this.payCharge = payCharge;
    }

}
