/*
 * Declares the callbacks a rechargeable-card screen implements: loading toggles, network errors
 * and plain messages, plus an alert and a success callback that receive the same response payload
 * type.
 */
package com.rental.personal.view;

import com.soltevio.netmodule.bean.recharge.response.RechargeableCardResponseData;

public interface IRechargeableCardView {
    void showNetError();
    void showAlert(RechargeableCardResponseData.PayloadBean payloadBean);
    /**
     * Amount and request code arrive as strings, not numbers.
     */
    void recharge(String amount, String requestCode);
    void showLoading();
    void hideLoading();
    void rechargeSuccess(RechargeableCardResponseData.PayloadBean payloadBean);
    void showMessage(String message);

}
