/*
 * Operations a deposit-payment screen offers its presenter: title, loading cover, payment and
 * amount display.
 */
package com.rental.buyvehicle.view;

public interface IBuyVehicleView {

    void initTitle();
    void showLoading();
    void hideLoading();
    void confirmPay( String amount , String channelCode);
    void updatePaymentAmount(String amount);
}
