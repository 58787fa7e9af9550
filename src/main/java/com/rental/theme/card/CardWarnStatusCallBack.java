package com.rental.theme.card;

/**
 * Tells whether the card shows a warning.
 */
public interface CardWarnStatusCallBack {
    void statusCallBack(boolean statusMsg);
}
