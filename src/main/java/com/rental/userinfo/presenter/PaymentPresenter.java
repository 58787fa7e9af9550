/*
 * Backs the payment screen: getPaymentChannelUseable shows loading, asks PaymentChannelModel for
 * the channels usable for an order, and passes the payload list to the view or reports a network
 * error. submit sets the global AppContext.pushFeePayment flag and asks the view to confirm
 * payment with the pay type followed by a semicolon.
 */
package com.rental.userinfo.presenter;

import com.soltevio.netmodule.bean.pay.PaymentChannelUseableData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.PaymentChannelModel;
import com.rental.theme.setting.AppContext;
import com.rental.userinfo.activity.PaymentActivity;
import com.rental.userinfo.view.IPaymentView;
import com.rental.userinfo.view.holder.PaymentViewHolder;

import java.util.List;

public class PaymentPresenter {
    private String selfPayType = "";
    private PaymentActivity context;
    private PaymentViewHolder viewHolder;
    private IPaymentView view;
    private PaymentChannelModel paymentChannelModel;

    public PaymentPresenter(PaymentActivity context, PaymentViewHolder viewHolder, IPaymentView view) {
        this.context = context;
        this.viewHolder = viewHolder;
        this.view = view;
        paymentChannelModel = new PaymentChannelModel(this.context);
    }

    public void submit() {
        view.showLoading();
        // The flag is set before confirmPay, so it is already true when the view starts the
        // payment.
        AppContext.pushFeePayment = true;
        view.confirmPay(selfPayType + ";");
    }

    public void getPaymentChannelUseable(String orderNo) {
        view.showLoading();
        paymentChannelModel.getPaymentChannelUseable(new OnGetDataListener<PaymentChannelUseableData>() {
            @Override
            public void success(PaymentChannelUseableData obj) {
                view.hideLoading();
                // The payload is cast to a raw List without a check; the failure branch drops the
                // server message and shows only the generic network error.
                view.onPaymentChannelFinish((List) obj.getPayload());
            }

            @Override
            public void fail(PaymentChannelUseableData obj, String message) {
                view.hideLoading();
                view.showNetError();
            }

            @Override
            public void complete() {

            }
        }, orderNo);
    }
}
