package com.brarolix.hkr.view;

/**
 * Shows or hides the main screen's current-order button when the slider learns of an order.
 */
public interface IUpdateOrderButton {

    void showOrderBtn();

    void hideOrderBtn();
}
