/*
 * Self-payment screen callbacks. The caller reads back the entered amount and the submit text. It
 * drives loading, errors, order confirmation, the channel list, submit state and color, an
 * invalid-amount prompt, the pay type, and resets of the input, pay type and remark.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.order.RentalPayDetails;

import java.util.List;

public interface ISelfPayView {
    void showLoading();

    void hideLoading();

    void showNetError();

    void confirmPay(String orderId);

    void onPaymentChannelFinish(List<RentalPayDetails.PaymentChannel> paymentChannels);

    void toPaymentRecord();

    void initTitle();

    void initRightButton();

    void setSubmitClickAble();

    void setSubmitUnClickAble();

    String getSubmitText();

    void turnSubmitButtonGray();

    void turnSubmitButtonGreen();

    void showPleaseIntPutRightMoney();

    //设置支付方式的view
    void setSelfPayType(String errorMsg);

    void resetInput();

    void resetPayType();

    void resetRemark();

    String getInputMoney();

}
