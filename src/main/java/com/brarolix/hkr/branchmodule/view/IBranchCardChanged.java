/*
 * Listener that receives a card status code, one of the four constants declared here.
 */
package com.brarolix.hkr.branchmodule.view;

public interface IBranchCardChanged {
    int CARD_CLOSED = 0;
    int CARD_OPEN = 1;
    int SHOW_ORDER = 2;
    int SHOW_SURE_ORDER = 3;
    void onChangedOver(int status);
}
