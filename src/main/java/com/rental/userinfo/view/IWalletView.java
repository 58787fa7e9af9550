/*
 * Wallet screen callbacks. They update the balance and coin, coupon count and deposit separately,
 * toggle loading, report network errors, open deposit return or invoice, and read a value from the
 * view by key code.
 */
package com.rental.userinfo.view;

import com.rental.pay.view.data.UserDepositViewData;
import com.rental.userinfo.view.data.CouponCountViewData;
import com.rental.userinfo.view.data.UserViewData;

public interface IWalletView {
    void updateBalanceAndHkrCoin(UserViewData userViewData);

    void updateCouponCount(CouponCountViewData couponCountViewData);

    void updateDeposit(UserDepositViewData userDepositViewData);

    void showLoading();

    void hideLoading();

    String getValue(int keyCode);

    void showNetError();

    void toReturnDeposit();

    void toInvoice();
}
