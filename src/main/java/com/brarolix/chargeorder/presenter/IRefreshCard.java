/*
 * Callbacks for re-requesting the current order and hiding the order card.
 */
package com.brarolix.chargeorder.presenter;

public interface IRefreshCard {

    void refreshOrder();

    void hideOrderCard();
}
