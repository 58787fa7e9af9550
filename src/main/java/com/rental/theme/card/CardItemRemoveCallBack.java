package com.rental.theme.card;

/**
 * Called after an item of a card list was removed; type tells which.
 */
public interface CardItemRemoveCallBack {
    void doAfter(int type);
}
