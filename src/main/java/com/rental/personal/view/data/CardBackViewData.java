/*
 * Carries a single success flag for a card back result, false until set.
 */
package com.rental.personal.view.data;

public class CardBackViewData {
    private boolean succesful;

    public boolean isSuccesful() {
        return succesful;
    }

    public void setSuccesful(boolean succesful) {
        this.succesful = succesful;
    }
}
