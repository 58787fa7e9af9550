/*
 * Declares what a current rental order presenter offers: saving order status, starting and
 * cancelling a timer, an order loop, releasing Rx subscriptions and a handler, and requesting
 * real-time order info and vehicle location.
 */
package com.rental.currentorder.presenter;

import com.rental.currentorder.view.data.CurrentRentalOrderViewData;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;

/**
 * Order steps come in overloads for both the original and the V4 order view data.
 */
public interface ICurrentRentalOrderPresenter {

    void saveOrderStatus(CurrentRentalOrderViewData orderViewData);

    void saveOrderStatus(V4CurrentRentalOrderViewData orderViewData);

    void controlTimer(CurrentRentalOrderViewData orderViewData);

    void controlTimer(V4CurrentRentalOrderViewData orderViewData);

    void cancelTimer();

    void startOrderLoop();

    void unSubscribeRx();

    void removeHandler();

    void requestOrderRealTimeInfo();

    /**
     * Unlike requestOrderRealTimeInfo, this call is given the order id as an argument.
     */
    void requestOrderInUsedVehicleLocation(String orderId);

    V4CurrentRentalOrderViewData getV4ViewData();

}
