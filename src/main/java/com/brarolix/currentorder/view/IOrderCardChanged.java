/*
 * Reports that a card change has finished, naming the card with one of three int constants.
 */
package com.brarolix.currentorder.view;

public interface IOrderCardChanged {
    int TOP = 1;
    int BOTTOM = 2;
    /**
     * ALL_CARD is 3, the bitwise OR of TOP (1) and BOTTOM (2), so it covers both single-card
     * values.
     */
    int ALL_CARD = 3;
    void onChangedOver(int card);
}
