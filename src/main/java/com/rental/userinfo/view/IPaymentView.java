/*
 * Payment screen callbacks: toggle loading, report errors, confirm an order id, list payment
 * channels, enable or disable submit, and set up the title and right button.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.order.RentalPayDetails;

import java.util.List;

public interface IPaymentView {
    void showLoading();

    void hideLoading();

    void showNetError();

    void confirmPay(String orderId);

    void onPaymentChannelFinish(List<RentalPayDetails.PaymentChannel> paymentChannels);

    void setSubmitClickAble();

    void setSubmitUnClickAble();

    void initTitle();

    void initRightButton();
}
