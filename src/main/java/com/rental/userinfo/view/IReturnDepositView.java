/*
 * Deposit-return screen callbacks: loading, errors, success, the deposit amount text and three
 * button states.
 */
package com.rental.userinfo.view;

public interface IReturnDepositView {
    void showLoading();

    void hideLoading();

    void showNetError();

    void submitSuccess();

    void setDeposi(String MoneySymbol);

    void setButtonInAccept();

    void setButtonCanReturn();

    void setButtonCanReturnGrey();
}
