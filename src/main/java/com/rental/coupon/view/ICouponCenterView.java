/*
 * Callbacks the coupon center screen offers, including reading the entered exchange code.
 */
package com.rental.coupon.view;

public interface ICouponCenterView {

    void showLoading();

    void hideLoading();

    void complete();

    void showNetError();

    void showMessage(String text);

    String getExchangeCode();

    void exchangeSuccess();
}
