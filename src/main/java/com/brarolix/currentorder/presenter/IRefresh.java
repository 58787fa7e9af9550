/*
 * Callbacks to re-request the current order and to hide the order card; OrderCardPresenter
 * implements both.
 */
package com.brarolix.currentorder.presenter;

public interface IRefresh {

    void refreshOrder();

    void hideOrderCard();

}
