package com.rental.theme.card;

/**
 * Called when a card finished showing or hiding.
 */
public interface CardCallBack {
    void doAfter();
}
