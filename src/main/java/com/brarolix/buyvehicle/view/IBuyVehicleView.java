/*
 * Lists the operations the presenter and activity call on the earnest payment screen's view layer.
 */
package com.brarolix.buyvehicle.view;

public interface IBuyVehicleView {

    void initTitle();

    void showLoading();

    void hideLoading();

    void updatePaymentAmount(String paymentAmount);

    void confirmPay(String orderId, String storeId);
}
