/*
 * Actions on a reservation order, most keyed by order id: cancel or confirm a cancel, refresh
 * position or cost, pay with a coin flag, take, find or finish the car, open or lock doors, and
 * request the dispatch fee. The id-free calls refresh Bluetooth, request page detail and stop a
 * loop.
 */
package com.rental.currentorder.view;

public interface IReservationOnClick {
    void cancelOrder(String orderId);

    void cancelOrderConfirm(String orderId);

    void stopLoop();

    void refreshCarPosition(String orderId);

    void refreshCost(String orderId);

    void refreshBle();

    void payOrder(String orderId, boolean useCoin);

    void takeCar(String orderId);

    void requestDispatchFee(String orderId);

    void findCar(String orderId);

    void carFinish(String orderId);

    void openDoor(String orderId);

    void lockDoor(String orderId);

    void requestPageDetail();
}
