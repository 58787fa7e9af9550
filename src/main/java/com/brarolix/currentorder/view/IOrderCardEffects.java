/*
 * Hides or shows cards by an int position, with flag constants for top, bottom and both.
 */
package com.brarolix.currentorder.view;

public interface IOrderCardEffects {
    int HIDE_TOP = 2;
    int HIDE_BOTTOM = 8;
    /**
     * HIDE_ALL is 10, the OR of HIDE_TOP 2 and HIDE_BOTTOM 8, which share no bits.
     */
    int HIDE_ALL = 10;

    int SHOW_TOP = 3;
    int SHOW_BOTTOM = 12;
    /**
     * SHOW_ALL is 15, the OR of SHOW_TOP 3 and SHOW_BOTTOM 12; each SHOW value contains its
     * matching HIDE bit, for example 3 & 2 == 2 and 12 & 8 == 8.
     */
    int SHOW_ALL = 15;
    void hideCard(int position);

    void showCard(int position);
}
