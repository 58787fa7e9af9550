/*
 * Declares the wallet screen's operations: four navigation entries, and requests that load the
 * deposit, the coupon count, and the balance with HKR coins.
 */
package com.rental.userinfo.presenter;

/**
 * Description:帮助MyWalletActivity
 */
public interface IMyWalletPresenter {

    void goToDeposit();

    void goToBalance();

    void goToHkrCoin();

    void goToCoupon();

    /**
     * MyWalletPresenter ignores this argument.
     */
    void requestDeposit(String filed);

    void requestCouponAccount();

    void requestBanlanceAndHkrCoin();

    /**
     * MyWalletPresenter reloads the deposit here without showing loading, unlike requestDeposit.
     */
    void updateDeposi(String type);
}
