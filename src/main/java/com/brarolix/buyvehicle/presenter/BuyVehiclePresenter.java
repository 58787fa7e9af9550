/*
 * Turns a submit into two view calls, showing loading before asking the view to confirm payment
 * for the given order and store.
 */
package com.brarolix.buyvehicle.presenter;

import com.brarolix.buyvehicle.view.IBuyVehicleView;

public class BuyVehiclePresenter {
    private IBuyVehicleView view;
    public BuyVehiclePresenter(IBuyVehicleView view) {
        this.view = view;
    }

    public void submit(String orderID, String storeId) {
        view.showLoading();
        view.confirmPay(orderID, storeId);
    }
}
