/*
 * Presenter contract for refreshing, cancelling, stopping charge and polling an order.
 */
package com.brarolix.chargeorder.presenter;

public interface IChargeOrderPresenter {

    void requestRefresh();

    void requestCancelOrder();

    void requestStopCharge();

    void requestLoop();
}
