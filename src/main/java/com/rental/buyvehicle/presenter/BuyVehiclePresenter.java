/*
 * Handles a deposit submission by raising the view's loading cover and then passing the amount and
 * channel code to the view's confirmPay, in that order.
 */
package com.rental.buyvehicle.presenter;

import com.rental.buyvehicle.view.IBuyVehicleView;

public class BuyVehiclePresenter {

    private IBuyVehicleView view;


    public BuyVehiclePresenter(IBuyVehicleView view) {
        this.view = view;
    }

    /**
     * @Dec 定金
     * @param amount
     * @param channelCode
     */


    public void submit(String amount, String channelCode) {
        view.showLoading();
        view.confirmPay(amount, channelCode);
    }
}
