/*
 * Callbacks that states and the countdown handler use to re-request the order or hide the card.
 */
package com.rental.chargeorder.presenter;

/**
 * 卡片状态状态接口
 */
public interface IRefreshCard {

    void refreshOrder();
    void hideOrderCard();

}
